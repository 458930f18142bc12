/*
 * Assembles the reimbursements home view model from ten dependencies, each resolved by class from
 * the Koin scope. These are the configuration and client use cases, the list and review-dialog use
 * cases, the settings repository, several settings and eligibility checks, and the tagging plan.
 * Resolution happens inside invoke, so each call yields a new view model wired to whatever the
 * scope provides at that moment.
 */
package com.garrobex.reimbursement.di

import androidx.lifecycle.ViewModel

import com.garrobex.common.domain.repository.SettingsRepository
import com.garrobex.common.domain.usecase.GetDisplayPayvetCGUUseCase
import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase
import com.garrobex.common.domain.usecase.client.GetPayvetElegibilityClientUseCase
import com.garrobex.common.domain.usecase.settings.GetPayvetDialogHasBeenDisplayedUseCase
import com.garrobex.common.domain.usecase.settings.GetSkipSponsorshipGuideUseCase
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.reimbursement.domain.usecase.ListReimbursementsUseCase
import com.garrobex.reimbursement.domain.usecase.ShowReviewDialogUseCase
import com.garrobex.reimbursement.presentation.home.ReimbursementsHomeViewModel
import com.garrobex.tagging.TaggingPlan

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReimbursementsHomeViewModelFactory: (Scope, ParametersHolder) -> ViewModel {
    /**
     * If any of the ten types lacks a definition in the scope, scope.get throws and no view model
     * is built. The parameters holder is never read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        ReimbursementsHomeViewModel(
            getCurrentConfigUseCase = scope.get(GetCurrentConfigUseCase::class),
            getCurrentClientUseCase = scope.get(GetCurrentClientUseCase::class),
            listReimbursementsUseCase = scope.get(ListReimbursementsUseCase::class),
            showReviewDialogUseCase = scope.get(ShowReviewDialogUseCase::class),
            settingsRepository = scope.get(SettingsRepository::class),
            getPayvetDialogHasBeenDisplayedUseCase = scope.get(GetPayvetDialogHasBeenDisplayedUseCase::class),
            getSkipSponsorshipGuideUseCase = scope.get(GetSkipSponsorshipGuideUseCase::class),
            getDisplayPayvetCGUUseCase = scope.get(GetDisplayPayvetCGUUseCase::class),
            getPayvetElegibilityClientUseCase = scope.get(GetPayvetElegibilityClientUseCase::class),
            taggingPlan = scope.get(TaggingPlan::class)
            )
}
