/*
 * Declares Koin modules, each built by calling a Module extension that holds its registrations;
 * the view-model declarations bind five view models by constructor reference.
 */
package com.garrobex.di

import com.garrobex.connection.presentation.login.SelectCountryListViewModel
import com.garrobex.presentation.dynamic_dialog.anouncement.AnouncementDialogViewModel
import com.garrobex.presentation.dynamic_dialog.force_update.ForceUpdateDialogViewModel
import com.garrobex.presentation.select_country.SelectCountryViewModel
import com.garrobex.presentation.splash.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

val activityModules = module { activityModulesDeclaration() }

val viewModelModules = module { viewModelModulesDeclaration() }

val appModules = module { appModulesDeclaration() }

fun Module.viewModelModulesDeclaration() {

    // Koin fills each constructor parameter from loaded definitions; an unresolvable one fails
    // when the view model is requested.
    viewModelOf(::ForceUpdateDialogViewModel)
    viewModelOf(::SplashViewModel)

    viewModelOf(::SelectCountryListViewModel)

    viewModelOf(::SelectCountryViewModel)

    viewModelOf(::AnouncementDialogViewModel)

}
