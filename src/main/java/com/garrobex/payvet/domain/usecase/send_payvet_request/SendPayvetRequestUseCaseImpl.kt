/*
 * Sends a Payvet request by copying each Param field into the matching named argument of the
 * repository call, with no validation.
 */
package com.garrobex.payvet.domain.usecase.send_payvet_request

import com.garrobex.common.domain.repository.payvet.PayvetRepository
import java.io.IOException

internal class SendPayvetRequestUseCaseImpl(
    private val payvetRepository: PayvetRepository,
) : SendPayvetRequestUseCase {
    /**
     * Null fields pass through unchanged, and any IOException from the repository reaches the
     * caller.
     */
    @Throws(IOException::class)
    override suspend fun execute(input: SendPayvetRequestUseCase.Param) {
        payvetRepository.sendPayvetRequest(
            contractId = input.contractId,
            clinicCode = input.clinicCode,
            amount = input.amount,
            invoice = input.invoice,
            otherFiles = input.otherFiles
        )
    }
}
