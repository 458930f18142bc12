/*
 * Koin definition lambda creating a PrivacyListFragmentViewModel from its single scope-resolved
 * dependency.
 */
package com.garrobex.account.di

import androidx.lifecycle.ViewModel
import com.garrobex.account.presentation.account_privacy.PrivacyListFragmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val PrivacyListViewModelFactory: Scope.(definitionParameters : ParametersHolder) -> ViewModel = {
    PrivacyListFragmentViewModel(
        get()
    )
}
