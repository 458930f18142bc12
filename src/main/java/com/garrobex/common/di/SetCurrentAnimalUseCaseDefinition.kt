/*
 * Supplies a Koin definition function that builds the set-current-animal use case, resolving the
 * animal repository from the calling scope and exposing it through its interface.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.animal.SetCurrentAnimalUseCase
import com.garrobex.common.domain.usecase.animal.SetCurrentAnimalUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetCurrentAnimalUseCaseDefinition : Function2<Scope, ParametersHolder, SetCurrentAnimalUseCase> {
    override fun invoke(scope: Scope, param: ParametersHolder): SetCurrentAnimalUseCase =
        SetCurrentAnimalUseCaseImpl(animalRepository = scope.get())
}
