/*
 * Builds an IbanChangeViewModel for Koin, resolving its four constructor arguments from the scope
 * each time it runs.
 */
package com.garrobex.account.di

import androidx.lifecycle.ViewModel
import com.garrobex.account.presentation.iban_change.IbanChangeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val IbanChangeViewModelFactory: Scope.(definitionParameters: ParametersHolder) -> ViewModel =
    {
        IbanChangeViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
