/*
 * Contract for choosing which animal is current, by its id.
 */
package com.garrobex.common.domain.usecase.animal

interface SetCurrentAnimalUseCase {
    suspend fun execute(id: String)
}
