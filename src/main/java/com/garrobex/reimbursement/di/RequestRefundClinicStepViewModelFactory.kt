/*
 * Wires the clinic step of the refund request flow. The clinic and vet use cases, an Android
 * Context and the tagging plan all come from the Koin scope.
 */
package com.garrobex.reimbursement.di

import android.content.Context

import androidx.lifecycle.ViewModel

import com.garrobex.common.domain.usecase.ClinicsLiveDataUseCase
import com.garrobex.common.domain.usecase.VetsLiveDataUseCase
import com.garrobex.reimbursement.presentation.request_refund_clinic_step.RequestRefundClinicStepViewModel
import com.garrobex.tagging.TaggingPlan

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RequestRefundClinicStepViewModelFactory() : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The Context is whichever one the scope defines, so that definition sets its lifetime. The
     * parameters holder is ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        RequestRefundClinicStepViewModel(
            clinicsLiveDataUseCase = scope.get(ClinicsLiveDataUseCase::class),
            vetsLiveDataUseCase = scope.get(VetsLiveDataUseCase::class),
            context = scope.get(Context::class),
            taggingPlan = scope.get(TaggingPlan::class))
}
