/*
 * Koin definition that builds a DeathWizardScreenImpl holding the resolving scope each time it is
 * invoked; parameters are not read.
 */
package com.garrobex.di

import com.garrobex.commonui.routing.DeathWizardScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeathWizardScreenDefinition :
    (Scope, ParametersHolder) -> DeathWizardScreen {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeathWizardScreen =
        DeathWizardScreenImpl(scope)
}
