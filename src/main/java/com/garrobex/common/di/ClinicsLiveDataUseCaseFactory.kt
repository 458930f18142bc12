/*
 * Supplies ClinicsLiveDataUseCase to Koin, with the ClinicRepository found in the resolving scope
 * as its only constructor argument.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.repository.clinic.ClinicRepository
import com.garrobex.common.domain.usecase.ClinicsLiveDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Has the shape of a Koin definition, a scope plus parameters returning an instance, so the object
 * itself can be registered as one.
 */
internal object ClinicsLiveDataUseCaseFactory :
    Function2<Scope, ParametersHolder, ClinicsLiveDataUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClinicsLiveDataUseCase {
        return ClinicsLiveDataUseCase(
            scope.get<ClinicRepository>(),
        )
    }
}
