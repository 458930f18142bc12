/*
 * Koin definition that wraps the resolving scope in a new ChangePasswordScreenImpl on each call;
 * the passed parameters are not read.
 */
package com.garrobex.di

import com.garrobex.commonui.routing.ChangePasswordScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChangePasswordScreenDefinition :
    (Scope, ParametersHolder) -> ChangePasswordScreen {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChangePasswordScreen =
        ChangePasswordScreenImpl(scope)
}
