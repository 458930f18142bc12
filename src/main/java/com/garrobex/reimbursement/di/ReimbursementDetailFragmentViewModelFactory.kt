/*
 * Creates the reimbursement detail view model from four use cases, each resolved from the Koin
 * scope and passed by parameter name.
 */
package com.garrobex.reimbursement.di

import androidx.lifecycle.ViewModel

import com.garrobex.reimbursement.domain.usecase.DownloadCorrespondencePdfUseCase
import com.garrobex.reimbursement.domain.usecase.DownloadReimbursementPdfUseCase
import com.garrobex.reimbursement.domain.usecase.GetReimbursementDetailUseCase
import com.garrobex.reimbursement.domain.usecase.GetScheduleUseCase
import com.garrobex.reimbursement.presentation.detail.ReimbursementDetailFragmentViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReimbursementDetailFragmentViewModelFactory: (Scope, ParametersHolder) -> ViewModel {
    /**
     * Every call builds a fresh view model, and the parameters holder is ignored. The two PDF
     * arguments receive the download use case types. If a type has no definition in the scope,
     * scope.get throws instead of returning.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        ReimbursementDetailFragmentViewModel(
            getReimbursementDetailUseCase = scope.get(GetReimbursementDetailUseCase::class),
            getReimbursementDetailPdfUseCase = scope.get(DownloadReimbursementPdfUseCase::class),
            getCorrespondencePdfUseCase = scope.get(DownloadCorrespondencePdfUseCase::class),
            scheduleUseCase = scope.get(GetScheduleUseCase::class)
        )
}
