/*
 * Builds the wizard top view model with no dependencies, ignoring both the Koin scope and the
 * parameters it is invoked with.
 */
package com.garrobex.commonui.di

import androidx.lifecycle.ViewModel
import com.garrobex.commonui.presentation.wizard.WizardTopViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class WizardTopViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        WizardTopViewModel()
}
