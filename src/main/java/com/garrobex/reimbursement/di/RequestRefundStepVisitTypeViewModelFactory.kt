/*
 * Builds the visit-type step view model from the visit-type listing use case and the tagging plan.
 * Both are resolved from the Koin scope on every invoke, and the parameters holder is ignored.
 */
package com.garrobex.reimbursement.di

import androidx.lifecycle.ViewModel

import com.garrobex.common.domain.usecase.toolkit.ListVisitTypesUseCase
import com.garrobex.reimbursement.presentation.request_visit_type.RequestRefundStepVisitTypeViewModel
import com.garrobex.tagging.TaggingPlan

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RequestRefundStepVisitTypeViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        RequestRefundStepVisitTypeViewModel(
            listVisitTypesUseCase = scope.get(ListVisitTypesUseCase::class),
            taggingPlan = scope.get(TaggingPlan::class)
        )
}
