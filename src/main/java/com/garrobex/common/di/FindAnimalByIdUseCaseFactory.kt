/*
 * Builds a FindAnimalByIdUseCaseImpl for Koin, wiring it to a current-client use case and an
 * animal repository taken from the scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.animal.FindAnimalByIdUseCase
import com.garrobex.common.domain.usecase.animal.FindAnimalByIdUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the FindAnimalByIdUseCase implementation.
 *
 * Pattern: (Scope, ParametersHolder) -> T
 */
internal object FindAnimalByIdUseCaseFactory : (Scope, ParametersHolder) -> FindAnimalByIdUseCase {
    /**
     * The current-client use case must itself be resolvable from this scope, or Koin throws here.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): FindAnimalByIdUseCase =
        FindAnimalByIdUseCaseImpl(
            currentClientUseCase = scope.get(),
            animalRepository = scope.get(),
        )
}
