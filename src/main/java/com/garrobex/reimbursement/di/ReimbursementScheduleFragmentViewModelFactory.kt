/*
 * Koin definition that builds the schedule fragment's view model from a single use case resolved
 * out of the scope.
 */
package com.garrobex.reimbursement.di

import androidx.lifecycle.ViewModel

import com.garrobex.reimbursement.domain.usecase.GetScheduleUseCase
import com.garrobex.reimbursement.presentation.detail.ReimbursementScheduleFragmentViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReimbursementScheduleFragmentViewModelFactory : Function2<Scope, ParametersHolder,
    ViewModel> {
  /**
   * UseCaseModuleDefinition registers GetScheduleUseCase as a factory, so each view model receives
   * its own instance.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
      ReimbursementScheduleFragmentViewModel(
    p1.get<GetScheduleUseCase>(),
  )
}
