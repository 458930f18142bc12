/*
 * Koin definition that wraps the resolving scope in a new DeathWizardSingleAnimalScreenImpl on
 * every invocation; the parameters holder is not read.
 */
package com.garrobex.di

import com.garrobex.commonui.routing.DeathWizardSingleAnimalScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeathWizardSingleAnimalScreenDefinition :
    (Scope, ParametersHolder) -> DeathWizardSingleAnimalScreen {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeathWizardSingleAnimalScreen =
        DeathWizardSingleAnimalScreenImpl(scope)
}
