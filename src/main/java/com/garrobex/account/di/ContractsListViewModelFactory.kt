/*
 * Builds a ContractsListViewModel for Koin, filling its four constructor parameters through
 * type-inferred scope lookups.
 */
package com.garrobex.account.di

import androidx.lifecycle.ViewModel
import com.garrobex.account.presentation.contracts_list.ContractsListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ContractsListViewModelFactory: Scope.(definitionParameters: ParametersHolder) -> ViewModel =
    {
        ContractsListViewModel(get(), get(), get(), get())
    }
