/*
 * Creates the reimbursement tab view model. It combines the current-client and list-reimbursements
 * use cases with the animal photo sending use case, all fetched by class from the Koin scope.
 */
package com.garrobex.reimbursement.di

import androidx.lifecycle.ViewModel

import com.garrobex.common.domain.usecase.animal.SendAnimalPhotoUseCase
import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase
import com.garrobex.reimbursement.domain.usecase.ListReimbursementsUseCase
import com.garrobex.reimbursement.presentation.home.tabs.TabReimbursementViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TabReimbursementViewModelFactory: (Scope, ParametersHolder) -> ViewModel {
    /**
     * Each call yields a fresh view model, and the parameters holder is unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        TabReimbursementViewModel(
            getCurrentClientUseCase = scope.get(GetCurrentClientUseCase::class),
            listReimbursementsUseCase = scope.get(ListReimbursementsUseCase::class),
            sendAnimalPhotoUseCase = scope.get(SendAnimalPhotoUseCase::class)
        )
}
