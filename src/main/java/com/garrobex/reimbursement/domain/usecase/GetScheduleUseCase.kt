/*
 * Declares loading the schedule entity for a coverage id.
 */
package com.garrobex.reimbursement.domain.usecase

import com.garrobex.common.domain.model.ScheduleEntity

interface GetScheduleUseCase {
    suspend fun execute(coverageId: Int): ScheduleEntity
}
