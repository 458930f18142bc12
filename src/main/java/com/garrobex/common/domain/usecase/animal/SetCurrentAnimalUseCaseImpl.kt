/*
 * Marks an animal as current by forwarding its id unchanged to the repository.
 */
package com.garrobex.common.domain.usecase.animal

import com.garrobex.common.domain.repository.animal.AnimalRepository

class SetCurrentAnimalUseCaseImpl(
    private val animalRepository: AnimalRepository
) : SetCurrentAnimalUseCase {
    override suspend fun execute(id: String) {
        animalRepository.setCurrentAnimal(id)
    }

}
