/*
 * Sends a death registration request for a contract, with an optional comment and attached files,
 * and turns the outcome into an Either result.
 */
package com.garrobex.common.domain.usecase

import com.garrobex.common.domain.error.errorToFailure
import com.garrobex.common.domain.repository.reimbursement.ReimbursementRepository
import com.garrobex.common.utils.toRight

import java.io.File

import timber.log.Timber

class SendDeathRegistrationUseCase(
    private val reimbursementRepository: ReimbursementRepository
) : CoroutineUseCase<SendDeathRegistrationUseCase.Param, Unit>() {

    override suspend fun createCoroutine(input: Param?): Either<Failure, Unit> {
        // A null input throws before the try block, so it is not converted into a failure.
        if (input == null) throw IllegalArgumentException("input param cannot be null")
        return try {
            reimbursementRepository.sendDeathRegistrationRequest(
                input.contractId,
                input.comment,
                input.other
            )
            Unit.toRight()
        } catch (e: Exception) {
            // Any exception from the repository is logged under the class name and mapped to a
            // failure rather than thrown to the caller.
            Timber.e(e, this::class.java.simpleName)
            e.errorToFailure()
        }
    }

    data class Param(
        val contractId: String,
        val comment: String?,
        val other: List<File>
    )
}
