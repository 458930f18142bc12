/*
 * Koin definition that builds the contract selection step's view model from five scope-resolved
 * dependencies: three use cases, an Android Context and the tagging plan.
 */
package com.garrobex.reimbursement.di

import android.content.Context

import androidx.lifecycle.ViewModel

import com.garrobex.common.domain.usecase.GetShowResignedContractsLiveDataUseCase
import com.garrobex.common.domain.usecase.SetShowResignedContractsUseCase
import com.garrobex.common.domain.usecase.animal.SortedListAnimalsUseCase
import com.garrobex.reimbursement.presentation.request_select_contract.RequestRefundStepSelectContractViewModel
import com.garrobex.tagging.TaggingPlan

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RequestRefundStepSelectContractViewModelFactory : Function2<Scope, ParametersHolder,
    ViewModel> {
  /**
   * The Context is whatever the scope binds for that type, so its lifetime is set by that binding;
   * arguments follow the constructor's positional order.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel =
      RequestRefundStepSelectContractViewModel(
    p1.get<GetShowResignedContractsLiveDataUseCase>(),
    p1.get<SetShowResignedContractsUseCase>(),
    p1.get<SortedListAnimalsUseCase>(),
    p1.get<Context>(),
    p1.get<TaggingPlan>(),
  )
}
