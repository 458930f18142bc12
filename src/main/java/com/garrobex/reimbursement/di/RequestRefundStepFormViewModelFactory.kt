/*
 * Koin definition that builds the refund request's form step view model, passing only the tagging
 * plan resolved from the scope.
 */
package com.garrobex.reimbursement.di

import androidx.lifecycle.ViewModel

import com.garrobex.reimbursement.presentation.request_step_form.RequestRefundStepFormViewModel
import com.garrobex.tagging.TaggingPlan

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RequestRefundStepFormViewModelFactory : Function2<Scope, ParametersHolder,
    ViewModel> {
  override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
      RequestRefundStepFormViewModel(
    p1.get<TaggingPlan>(),
  )
}
