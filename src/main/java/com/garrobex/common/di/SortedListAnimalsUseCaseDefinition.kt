/*
 * Supplies a Koin definition function that builds the sorted animal list use case, resolving a
 * client use case and the animal repository from the calling scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.animal.SortedListAnimalUseCaseImpl
import com.garrobex.common.domain.usecase.animal.SortedListAnimalsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SortedListAnimalsUseCaseDefinition : Function2<Scope, ParametersHolder, SortedListAnimalsUseCase> {
    override fun invoke(scope: Scope, it: ParametersHolder): SortedListAnimalsUseCase =
        SortedListAnimalUseCaseImpl(
                clientUseCase = scope.get(),
                animalRepository = scope.get()
        )
}
