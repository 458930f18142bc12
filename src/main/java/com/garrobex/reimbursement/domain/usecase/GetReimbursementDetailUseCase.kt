/*
 * Declares loading the app-level reimbursement detail for a numeric id.
 */
package com.garrobex.reimbursement.domain.usecase

import com.garrobex.common.domain.model.AppReimbursementDetailEntity

interface GetReimbursementDetailUseCase {
    suspend fun execute(id: Int): AppReimbursementDetailEntity
}
