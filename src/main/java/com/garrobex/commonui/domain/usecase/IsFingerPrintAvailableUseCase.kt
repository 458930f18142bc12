/*
 * Wraps the repository's availability check as a coroutine use case and returns the boolean as
 * Right. An exception is logged with the class name and converted by the shared error-to-failure
 * mapping, with no fingerprint-specific case.
 */
package com.garrobex.commonui.domain.usecase

import com.garrobex.common.domain.error.errorToFailure
import com.garrobex.common.domain.usecase.CoroutineUseCase
import com.garrobex.common.domain.usecase.Either
import com.garrobex.common.domain.usecase.Failure
import com.garrobex.common.utils.toRight
import com.garrobex.commonui.domain.repository.FingerPrintRepository

import timber.log.Timber

class IsFingerPrintAvailableUseCase(
	private val fingerPrintRepository: FingerPrintRepository
) : CoroutineUseCase<Void, Boolean>() {

	override suspend fun createCoroutine(input: Void?): Either<Failure, Boolean> {
		return try {
			fingerPrintRepository.isAvailable().toRight()
		} catch (e: Exception) {
			Timber.e(e, javaClass.simpleName)
			e.errorToFailure()
		}
	}
}
