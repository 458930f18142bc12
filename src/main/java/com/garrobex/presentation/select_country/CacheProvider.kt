/*
 * Looks up a Cache in the Koin scope of the given component on every call, passing the optional
 * qualifier and parameters unchanged, so the binding decides whether instances are shared.
 */
package com.garrobex.presentation.select_country

import android.content.ComponentCallbacks

import com.garrobex.data.db.cache.Cache

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CacheProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Cache> {
    override fun invoke(): Cache = callbacks.getKoinScope().get(
        Cache::class,
        qualifier,
        parameters
    )
}
