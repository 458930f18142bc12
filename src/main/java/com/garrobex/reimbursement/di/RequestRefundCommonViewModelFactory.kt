/*
 * Creates the shared refund request view model from the send-request use case, a Context and the
 * tagging plan, each resolved by class from the Koin scope.
 */
package com.garrobex.reimbursement.di

import android.content.Context

import androidx.lifecycle.ViewModel

import com.garrobex.reimbursement.domain.usecase.SendReimbursementRequestUseCase
import com.garrobex.reimbursement.presentation.viewmodel.RequestRefundCommonViewModel
import com.garrobex.tagging.TaggingPlan

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RequestRefundCommonViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * A new instance is built on every call, and the parameters holder is not read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        RequestRefundCommonViewModel(
            sendReimbursementRequestUseCase = scope.get(SendReimbursementRequestUseCase::class),
            context = scope.get(Context::class),
            taggingPlan = scope.get(TaggingPlan::class)
        )
}
