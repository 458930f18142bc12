/*
 * Koin definition that returns a new LoginScreenImpl wrapping the resolving scope; the parameters
 * argument is unused.
 */
package com.garrobex.di

import com.garrobex.commonui.routing.LoginScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginScreenDefinition :
    (Scope, ParametersHolder) -> LoginScreen {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginScreen =
        LoginScreenImpl(scope)
}
