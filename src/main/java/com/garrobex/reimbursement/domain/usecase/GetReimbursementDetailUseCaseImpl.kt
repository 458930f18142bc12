/*
 * Loads a reimbursement detail from the repository and converts it with
 * AppReimbursementDetailEntity.from before returning it.
 */
package com.garrobex.reimbursement.domain.usecase

import com.garrobex.common.domain.model.AppReimbursementDetailEntity
import com.garrobex.common.domain.repository.reimbursement.ReimbursementRepository

class GetReimbursementDetailUseCaseImpl(
    private val reimbursementRepository: ReimbursementRepository
) : GetReimbursementDetailUseCase {
    override suspend fun execute(id: Int): AppReimbursementDetailEntity {
        // Repository errors are not caught here and reach the caller unchanged.
        return AppReimbursementDetailEntity.from(
            reimbursementRepository.getReimbursementDetail(id)
        )
    }
}
