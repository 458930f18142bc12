/*
 * Koin definition that builds the refund guide's view model from four dependencies, each resolved
 * from the calling scope by its type.
 */
package com.garrobex.reimbursement.di

import androidx.lifecycle.ViewModel

import com.garrobex.common.domain.usecase.SaveSkipRefundGuideUseCase
import com.garrobex.common.domain.usecase.ShouldSkipRefundGuideUseCase
import com.garrobex.common.domain.usecase.animal.ListAnimalsUseCase
import com.garrobex.reimbursement.presentation.guide.RefundGuideActivityViewModel
import com.garrobex.tagging.TaggingPlan

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RefundGuideActivityViewModelFactory : Function2<Scope, ParametersHolder,
    ViewModel> {
  /**
   * Koin throws here if any of the four types has no definition; the arguments go in the
   * constructor's positional order.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
      RefundGuideActivityViewModel(
    p1.get<ListAnimalsUseCase>(),
    p1.get<SaveSkipRefundGuideUseCase>(),
    p1.get<ShouldSkipRefundGuideUseCase>(),
    p1.get<TaggingPlan>(),
  )
}
