/*
 * Wires ListAnimalUseCaseImpl, exposed as ListAnimalsUseCase, from two lookups in the Koin scope:
 * a GetCurrentClientUseCase and the AnimalRepository.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.repository.animal.AnimalRepository
import com.garrobex.common.domain.usecase.animal.ListAnimalUseCaseImpl
import com.garrobex.common.domain.usecase.animal.ListAnimalsUseCase
import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ListAnimalsUseCaseFactory : Function2<Scope, ParametersHolder, ListAnimalsUseCase> {
    /**
     * The first dependency is itself a use case, so resolving it may run its own definition and
     * that definition's dependencies before AnimalRepository is fetched.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ListAnimalsUseCase {
        return ListAnimalUseCaseImpl(
            currentClientUseCase = scope.get<GetCurrentClientUseCase>(),
            animalRepository = scope.get<AnimalRepository>()
        )
    }
}
