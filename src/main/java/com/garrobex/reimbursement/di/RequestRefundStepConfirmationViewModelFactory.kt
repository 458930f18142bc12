/*
 * Koin definition that builds the refund request's confirmation step view model, whose only
 * dependency is the tagging plan from the scope.
 */
package com.garrobex.reimbursement.di

import androidx.lifecycle.ViewModel

import com.garrobex.reimbursement.presentation.request_step_confirmation.RequestRefundStepConfirmationViewModel
import com.garrobex.tagging.TaggingPlan

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RequestRefundStepConfirmationViewModelFactory : Function2<Scope, ParametersHolder,
    ViewModel> {
  override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
      RequestRefundStepConfirmationViewModel(
    p1.get<TaggingPlan>(),
  )
}
