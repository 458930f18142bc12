/*
 * Forwards every Param field by name to the repository's progress-reporting send and logs any
 * failure before letting it propagate.
 */
package com.garrobex.reimbursement.domain.usecase

import com.garrobex.common.domain.repository.reimbursement.ReimbursementRepository
import timber.log.Timber
import java.io.IOException

class SendReimbursementRequestUseCaseImpl(
    private val reimbursementRepository: ReimbursementRepository
) : SendReimbursementRequestUseCase {
    @Throws(IOException::class)
    override suspend fun execute(input: SendReimbursementRequestUseCase.Param) {
        try {
            reimbursementRepository.sendReimbursementRequestWithProgress(
                listener = input.listener,
                contractId = input.contractId,
                clinicId = input.clinicId,
                vetId = input.vetId,
                visitTypes = input.visitTypes,
                reason = input.reason,
                visitDate = input.visitDate,
                amount = input.amount,
                treatmentForm = input.treatmentForm,
                invoice = input.invoice,
                otherFiles = input.otherFiles,
            )
        } catch (e: Exception) {
            // Logs the exception through Timber with this class's simple name as the message.
            Timber.e(e, this::class.java.simpleName)
            // Rethrowing keeps the failure visible, so the caller, not this class, decides how to
            // recover.
            throw e
        }
    }
}
