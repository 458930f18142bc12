/*
 * Creates the client treatment form use case for Koin. It returns
 * GetClientTreatmentFormUseCaseImpl typed as its interface, with the TreatmentFormRepository from
 * the scope passed by name.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.repository.treatmentForm.TreatmentFormRepository
import com.garrobex.common.domain.usecase.treatment.GetClientTreatmentFormUseCase
import com.garrobex.common.domain.usecase.treatment.GetClientTreatmentFormUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetClientTreatmentFormUseCaseFactory :
    Function2<Scope, ParametersHolder, GetClientTreatmentFormUseCase> {
    /**
     * Each call constructs a fresh Impl, and this object keeps no state between calls.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetClientTreatmentFormUseCase {
        return GetClientTreatmentFormUseCaseImpl(
            treatmentFormRepository = scope.get<TreatmentFormRepository>(),
        )
    }
}
