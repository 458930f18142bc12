/*
 * Tells the contract repository whether resigned contracts should be shown, reporting success as
 * Right and any exception as a mapped failure.
 */
package com.garrobex.common.domain.usecase

import com.garrobex.common.domain.error.errorToFailure
import com.garrobex.common.domain.repository.contract.ContractRepository
import com.garrobex.common.utils.toRight

import timber.log.Timber

class SetShowResignedContractsUseCase(
    private val contractRepository: ContractRepository
) : CoroutineUseCase<SetShowResignedContractsUseCase.Param, Unit>() {

    override suspend fun createCoroutine(input: Param?): Either<Failure, Unit> {
        // Null input throws outside the try block, so callers see the exception instead of a
        // failure.
        if (input == null) throw IllegalArgumentException("input param cannot be null")
        return try {
            contractRepository.setShowResignedContracts(input.show)
            Unit.toRight()
        } catch (e: Exception) {
            Timber.e(e, this::class.java.simpleName)
            e.errorToFailure()
        }
    }

    data class Param(
        val show: Boolean
    )
}
