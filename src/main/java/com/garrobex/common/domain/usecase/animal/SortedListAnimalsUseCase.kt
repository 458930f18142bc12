/*
 * Contract for listing animals in sorted order, never a null list.
 */
package com.garrobex.common.domain.usecase.animal

import com.garrobex.common.domain.model.AnimalEntity

interface SortedListAnimalsUseCase {
    suspend fun execute(): List<AnimalEntity>
}
