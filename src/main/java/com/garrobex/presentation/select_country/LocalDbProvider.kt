/*
 * Looks up a LocalDb in the Koin scope of the given component on every call, forwarding the
 * optional qualifier and parameters unchanged, so the Koin binding decides instance sharing.
 */
package com.garrobex.presentation.select_country

import android.content.ComponentCallbacks

import com.garrobex.data.db.persistence.LocalDb

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LocalDbProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<LocalDb> {
    override fun invoke(): LocalDb = callbacks.getKoinScope().get(
        LocalDb::class,
        qualifier,
        parameters
    )
}
