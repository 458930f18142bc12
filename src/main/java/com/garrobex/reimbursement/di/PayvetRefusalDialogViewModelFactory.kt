/*
 * Koin definition that builds the refusal dialog's view model from two use cases resolved out of
 * the calling scope.
 */
package com.garrobex.reimbursement.di

import androidx.lifecycle.ViewModel

import com.garrobex.common.domain.usecase.client.GetPayvetElegibilityClientUseCase
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.reimbursement.presentation.refusal_dialog.PayvetRefusalDialogViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PayvetRefusalDialogViewModelFactory : Function2<Scope, ParametersHolder,
    ViewModel> {
  /**
   * Arguments are matched by position, so their order must follow the constructor's; each call
   * returns a new instance.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
      PayvetRefusalDialogViewModel(
    p1.get<GetPayvetElegibilityClientUseCase>(),
    p1.get<GetCurrentConfigUseCase>(),
  )
}
