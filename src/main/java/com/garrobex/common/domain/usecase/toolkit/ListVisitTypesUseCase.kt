/*
 * Declares a suspending query that returns the list of visit type entities.
 */
package com.garrobex.common.domain.usecase.toolkit

import com.garrobex.common.domain.model.VisitTypeEntity

interface ListVisitTypesUseCase {
    suspend fun execute(): List<VisitTypeEntity>
}
