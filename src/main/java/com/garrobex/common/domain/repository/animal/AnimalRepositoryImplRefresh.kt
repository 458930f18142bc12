/*
 * Stores only animals that have contracts, or just the first animal when none have any.
 */
package com.garrobex.common.domain.repository.animal

import com.garrobex.common.domain.model.AnimalEntity

internal class AnimalRepositoryImplRefresh(
    private val repository: AnimalRepositoryImpl,
    private val response: List<AnimalEntity>
) {
    suspend fun execute() {
        // An empty response makes first() throw NoSuchElementException.
        repository.animalsDataSource.setAnimals(response.filter { it.contracts.isNotEmpty() }
            .ifEmpty { listOf(response.first()) }
        )
    }
}
