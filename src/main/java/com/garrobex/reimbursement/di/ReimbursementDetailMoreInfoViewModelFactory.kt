/*
 * Supplies a more-info view model that takes no dependencies, so neither the scope nor the
 * parameters are used.
 */
package com.garrobex.reimbursement.di

import androidx.lifecycle.ViewModel

import com.garrobex.reimbursement.presentation.bottom_more_info.ReimbursementDetailMoreInfoViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReimbursementDetailMoreInfoViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        ReimbursementDetailMoreInfoViewModel()
}
