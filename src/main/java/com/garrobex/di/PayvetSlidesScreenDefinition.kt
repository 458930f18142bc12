/*
 * Koin definition that creates a PayvetSlidesScreenImpl around the resolving scope on each
 * invocation; its parameters are unused.
 */
package com.garrobex.di

import com.garrobex.payvet.routing.PayvetSlidesScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PayvetSlidesScreenDefinition :
    (Scope, ParametersHolder) -> PayvetSlidesScreen {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PayvetSlidesScreen =
        PayvetSlidesScreenImpl(scope)
}
