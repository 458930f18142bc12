/*
 * Koin definition that wraps the resolving scope in a new RequestRefundWizard4StepsScreenImpl on
 * every invocation; the parameters holder goes unused.
 */
package com.garrobex.di

import com.garrobex.commonui.routing.RequestRefundWizard4StepsScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RequestRefundWizard4StepsScreenDefinition :
    (Scope, ParametersHolder) -> RequestRefundWizard4StepsScreen {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RequestRefundWizard4StepsScreen =
        RequestRefundWizard4StepsScreenImpl(scope)
}
