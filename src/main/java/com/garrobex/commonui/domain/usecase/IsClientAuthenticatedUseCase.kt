/*
 * Runs fingerprint client authentication as a coroutine use case and turns the result into an
 * Either. A returned string becomes Right. Any exception is logged under the class name and
 * becomes a Left failure.
 */
package com.garrobex.commonui.domain.usecase

import com.garrobex.common.domain.error.errorToFailure
import com.garrobex.common.domain.usecase.CoroutineUseCase
import com.garrobex.common.domain.usecase.Either
import com.garrobex.common.domain.usecase.Failure
import com.garrobex.common.utils.toRight
import com.garrobex.commonui.data.local.FingerPrintDataSourceImpl
import com.garrobex.commonui.domain.repository.FingerPrintRepository

import timber.log.Timber

class IsClientAuthenticatedUseCase(
	private val fingerPrintRepository: FingerPrintRepository
) : CoroutineUseCase<Void, String>(){

	override suspend fun createCoroutine(input: Void?): Either<Failure, String> {
		return try {
			fingerPrintRepository.authenticateClient().toRight()
		} catch (e: Exception) {
			Timber.e(e, javaClass.simpleName)
			// Fingerprint errors from the data source keep their message and critical flag in a
			// feature failure. Every other exception goes through the shared error-to-failure
			// mapping.
			when (e) {
				is FingerPrintDataSourceImpl.FingerPrintError ->
					Either.Left(FingerPrintError(e.message, e.isCritical))
				else -> e.errorToFailure()
			}
		}
	}

	data class FingerPrintError(val message: String?, val isCritical: Boolean) : Failure.FeatureFailure()
}
