/*
 * Resolves a CoroutineDispatcher from the component's Koin scope on each call, so it works as a
 * deferred dispatcher factory.
 */
package com.garrobex.connection.presentation.login

import android.content.ComponentCallbacks

import kotlinx.coroutines.CoroutineDispatcher

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CoroutineDispatcherProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> CoroutineDispatcher {

    override fun invoke(): CoroutineDispatcher {
        // The qualifier picks one among several dispatcher definitions; null asks for the
        // unqualified one.
        return callbacks.getKoinScope().get(
            clazz = CoroutineDispatcher::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
