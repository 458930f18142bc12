/*
 * Contract for looking up one animal by id, null when absent.
 */
package com.garrobex.common.domain.usecase.animal

import com.garrobex.common.domain.model.AnimalEntity

interface FindAnimalByIdUseCase {
    suspend fun execute(animalId: String): AnimalEntity?
}
