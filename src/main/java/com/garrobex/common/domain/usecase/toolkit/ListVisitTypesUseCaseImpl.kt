/*
 * Returns the repository's visit type list as it is, with no filtering, sorting or caching in this
 * class, so an empty list passes through unchanged.
 */
package com.garrobex.common.domain.usecase.toolkit

import com.garrobex.common.domain.model.VisitTypeEntity
import com.garrobex.common.domain.repository.ToolkitRepository

class ListVisitTypesUseCaseImpl(
    private val toolkitRepository: ToolkitRepository
) : ListVisitTypesUseCase {
    override suspend fun execute(): List<VisitTypeEntity> {
        return toolkitRepository.getVisitTypes()
    }
}
