/*
 * Declares listing app reimbursements for a contract and client id, with a caller-chosen
 * forceRefresh flag.
 */
package com.garrobex.reimbursement.domain.usecase

import com.garrobex.common.domain.model.AppReimbursementEntity

interface ListReimbursementsUseCase {
    suspend fun execute(
        forceRefresh: Boolean,
        contractId: String,
        clientId: String
    ): List<AppReimbursementEntity>
}
