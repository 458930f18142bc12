/*
 * Constructs SendAnimalPhotoUseCaseImpl, typed as SendAnimalPhotoUseCase, around the
 * AnimalRepository resolved from the Koin scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.repository.animal.AnimalRepository
import com.garrobex.common.domain.usecase.animal.SendAnimalPhotoUseCase
import com.garrobex.common.domain.usecase.animal.SendAnimalPhotoUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SendAnimalPhotoUseCaseFactory :
    Function2<Scope, ParametersHolder, SendAnimalPhotoUseCase> {
    /**
     * ListAnimalsUseCaseFactory injects the same repository type. A missing definition makes
     * Koin's get throw here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SendAnimalPhotoUseCase {
        return SendAnimalPhotoUseCaseImpl(
            animalRepository = scope.get<AnimalRepository>(),
        )
    }
}
