/*
 * Koin modules that supply the wizard view model, grouped under one includable module.
 */
package com.garrobex.wizard.di

import com.garrobex.wizard.presentation.WizardViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModules = module {
    // Built with no constructor arguments, so it needs no other Koin definitions.
    viewModel { WizardViewModel() }
}

val wizardModules = module {
    includes(viewModelModules)
}
