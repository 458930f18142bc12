/*
 * Koin lambda producing a ContractDetailFragmentViewModel, with all five constructor arguments
 * looked up in the calling scope.
 */
package com.garrobex.account.di

import androidx.lifecycle.ViewModel
import com.garrobex.account.presentation.contract_detail.ContractDetailFragmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin's get() throws if no definition is registered for a needed type, so creation fails at this
 * point.
 */
internal val ContractDetailViewModelFactory: Scope.(definitionParameters: ParametersHolder) -> ViewModel =
    {
        ContractDetailFragmentViewModel(
            get(), get(), get(), get(), get()
        )
    }
