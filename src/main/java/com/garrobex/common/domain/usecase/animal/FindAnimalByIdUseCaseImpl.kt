/*
 * Looks up an animal by scanning the current client's animals for a matching id.
 */
package com.garrobex.common.domain.usecase.animal

import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.repository.animal.AnimalRepository
import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase

class FindAnimalByIdUseCaseImpl(
    private val currentClientUseCase: GetCurrentClientUseCase,
    private val animalRepository: AnimalRepository
) : FindAnimalByIdUseCase {

    override suspend fun execute(animalId: String): AnimalEntity? {
        // Requires a current client, or !! throws; a null list or no match yields null.
        return animalRepository.findAll(currentClientUseCase.execute()!!.id)?.firstOrNull {
            it.id == animalId
        }
    }

}
