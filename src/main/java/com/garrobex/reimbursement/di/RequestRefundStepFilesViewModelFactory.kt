/*
 * Koin definition that builds the refund request's files step view model from the current-config
 * use case and the tagging plan, both resolved from the calling scope.
 */
package com.garrobex.reimbursement.di

import androidx.lifecycle.ViewModel

import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.reimbursement.presentation.request_step_files.RequestRefundStepFilesViewModel
import com.garrobex.tagging.TaggingPlan

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RequestRefundStepFilesViewModelFactory : Function2<Scope, ParametersHolder,
    ViewModel> {
  override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
      RequestRefundStepFilesViewModel(
    p1.get<GetCurrentConfigUseCase>(),
    p1.get<TaggingPlan>(),
  )
}
