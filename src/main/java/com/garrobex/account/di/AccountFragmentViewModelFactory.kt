/*
 * Koin definition lambda that builds a fresh AccountFragmentViewModel, resolving all six
 * constructor arguments from the calling scope.
 */
package com.garrobex.account.di

import androidx.lifecycle.ViewModel
import com.garrobex.account.presentation.account_menu.AccountFragmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val AccountFragmentViewModelFactory: Scope.(definitionParameters: ParametersHolder) -> ViewModel = {
    AccountFragmentViewModel(
        get(), get(), get(), get(), get(), get()
    )
}
