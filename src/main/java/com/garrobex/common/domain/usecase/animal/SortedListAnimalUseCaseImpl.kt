/*
 * Lists the current client's contracted animals with living ones first, using weight as the sort
 * key.
 */
package com.garrobex.common.domain.usecase.animal

import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.repository.animal.AnimalRepository
import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase

class SortedListAnimalUseCaseImpl(
    private val clientUseCase: GetCurrentClientUseCase,
    private val animalRepository: AnimalRepository
) : SortedListAnimalsUseCase {

    override suspend fun execute(): List<AnimalEntity> {
        // The weight of each returned entity is overwritten in place. The descending sort is
        // stable, so the order by name is kept inside each group: dead Rex, alive Ana and dead Bo
        // end as Ana, Bo, Rex.
        return animalRepository.findAll(clientUseCase.execute()?.id ?: return emptyList())
            ?.filter { animal ->
                animal.contracts.isNotEmpty()
            }
            ?.onEach { animal ->
                animal.weight = if (animal.isAlive) { 1 } else { 0 }
            }
            // Living animals first, each group ordered by name
            ?.sortedBy { it.name }
            ?.sortedByDescending { it.weight }
            ?: emptyList()
    }

}
