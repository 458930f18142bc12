/*
 * Builds a GetClinicXApiUseCaseImpl for Koin with a single vet repository resolved from the scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.clinic.GetClinicXApiUseCase
import com.garrobex.common.domain.usecase.clinic.GetClinicXApiUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the GetClinicXApiUseCase implementation.
 *
 * Pattern: (Scope, ParametersHolder) -> T
 */
internal object GetClinicXApiUseCaseFactory : (Scope, ParametersHolder) -> GetClinicXApiUseCase {
    /**
     * The vet repository is found by its type, with no qualifier; Koin throws if none is defined.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GetClinicXApiUseCase =
        GetClinicXApiUseCaseImpl(
            vetRepository = scope.get(),
        )
}
