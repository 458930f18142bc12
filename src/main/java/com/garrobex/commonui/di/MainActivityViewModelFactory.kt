/*
 * Builds the main activity view model by resolving three use cases from the Koin scope on each
 * invocation, ignoring the parameters passed in.
 */
package com.garrobex.commonui.di

import androidx.lifecycle.ViewModel
import com.garrobex.commonui.presentation.main.MainActivityViewModel
import com.garrobex.configuration.usecase.changelog.GetChangelogUseCase
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.configuration.usecase.homeinformationconfig.HomeInformationConfigsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MainActivityViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Arguments are positional: config, then home information, then changelog, matching the
     * constructor order; a type with no registered definition makes its lookup fail.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        MainActivityViewModel(scope.get(GetCurrentConfigUseCase::class, null, null), scope.get(HomeInformationConfigsUseCase::class, null, null), scope.get(GetChangelogUseCase::class, null, null))
}
