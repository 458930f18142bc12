/*
 * Returns the repository's schedule for a coverage id unchanged, with no mapping, caching or error
 * handling of its own.
 */
package com.garrobex.reimbursement.domain.usecase

import com.garrobex.common.domain.model.ScheduleEntity
import com.garrobex.common.domain.repository.reimbursement.ReimbursementRepository

class GetScheduleUseCaseImpl(
    private val reimbursementRepository: ReimbursementRepository
) : GetScheduleUseCase {
    override suspend fun execute(coverageId: Int): ScheduleEntity {
        return reimbursementRepository.getSchedule(coverageId)
    }
}
