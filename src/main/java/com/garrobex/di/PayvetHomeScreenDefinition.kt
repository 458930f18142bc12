/*
 * Koin definition returning a new PayvetHomeScreenImpl that keeps the resolving scope; the
 * parameters holder is never read.
 */
package com.garrobex.di

import com.garrobex.payvet.routing.PayvetHomeScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PayvetHomeScreenDefinition : (Scope, ParametersHolder) -> PayvetHomeScreen {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PayvetHomeScreen =
        PayvetHomeScreenImpl(scope)
}
