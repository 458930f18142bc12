/*
 * Fetches every animal's image concurrently, with one async task per animal on Dispatchers.IO,
 * each calling getAnimalImage on the repository.
 */
package com.garrobex.common.domain.repository.animal

import com.garrobex.common.domain.model.AnimalEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

/**
 * Starts loading the image of each animal on the IO dispatcher.
 */
internal class AnimalRepositoryImplLoadImages(
    private val animals: List<AnimalEntity>,
    private val repository: AnimalRepositoryImpl
) {
    /**
     * coroutineScope keeps execute suspended until every task ends; a failure in any task cancels
     * the rest and is rethrown here.
     */
    suspend fun execute() = coroutineScope {
        animals.asFlow()
            .map { animal ->
                async(Dispatchers.IO) {
                    repository.getAnimalImage(animal.id)
                }
            }
            .collect()
    }
}
