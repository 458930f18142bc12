/*
 * Koin definition that creates a MainScreenImpl around the resolving scope on each invocation,
 * ignoring its parameters.
 */
package com.garrobex.di

import com.garrobex.commonui.routing.MainScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MainScreenDefinition : (Scope, ParametersHolder) -> MainScreen {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainScreen =
        MainScreenImpl(scope)
}
