/*
 * Provides the reimbursements list view model with the current-client and list-reimbursements use
 * cases, taken from the Koin scope.
 */
package com.garrobex.reimbursement.di

import androidx.lifecycle.ViewModel

import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase
import com.garrobex.reimbursement.domain.usecase.ListReimbursementsUseCase
import com.garrobex.reimbursement.presentation.list.ReimbursementsListFragmentViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReimbursementsListFragmentViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Both dependencies are looked up on each call, so each invoke returns a separate view model.
     * The parameters holder is unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        ReimbursementsListFragmentViewModel(
            getCurrentClientUseCase = scope.get(GetCurrentClientUseCase::class),
            listReimbursementsUseCase = scope.get(ListReimbursementsUseCase::class),
        )
}
