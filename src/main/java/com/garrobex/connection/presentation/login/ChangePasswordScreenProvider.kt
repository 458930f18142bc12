/*
 * Resolves a ChangePasswordScreen from the Koin scope of the given component on each call, so it
 * can be passed around as a lazy factory function.
 */
package com.garrobex.connection.presentation.login

import android.content.ComponentCallbacks

import com.garrobex.commonui.routing.ChangePasswordScreen

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ChangePasswordScreenProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ChangePasswordScreen {

    override fun invoke(): ChangePasswordScreen {
        // Null qualifier or parameters mean the unqualified definition with no injected
        // parameters.
        return callbacks.getKoinScope().get(
            clazz = ChangePasswordScreen::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
