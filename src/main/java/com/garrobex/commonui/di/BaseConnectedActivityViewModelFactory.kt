/*
 * Creates the base connected activity view model from a scope lookup of the current-config use
 * case, with no qualifier and no parameters; the passed parameters are ignored.
 */
package com.garrobex.commonui.di

import androidx.lifecycle.ViewModel
import com.garrobex.commonui.BaseConnectedActivityViewModel
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BaseConnectedActivityViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        BaseConnectedActivityViewModel(scope.get(GetCurrentConfigUseCase::class, null, null))
}
