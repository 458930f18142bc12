/*
 * Lists the current client's animals having at least one contract, never returning null.
 */
package com.garrobex.common.domain.usecase.animal

import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.repository.animal.AnimalRepository
import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase

class ListAnimalUseCaseImpl(
    private val currentClientUseCase: GetCurrentClientUseCase,
    private val animalRepository: AnimalRepository
) : ListAnimalsUseCase {

    override suspend fun execute(): List<AnimalEntity> {
        // With no current client this returns an empty list before the repository is queried.
        return animalRepository.findAll(currentClientUseCase.execute()?.id ?: return emptyList())?.filter { animal ->
            animal.contracts.isNotEmpty()
        } ?: emptyList()
    }

}
