/*
 * Disconnects the client through the client repository; any exception is logged with this class's
 * simple name before reaching the caller.
 */
package com.garrobex.common.domain.usecase.login

import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.common.domain.repository.reimbursement.ReimbursementRepository
import timber.log.Timber

internal class DisconnectUseCaseImpl(
    private val clientRepository: ClientRepository,
    private val reimbursementsRepository: ReimbursementRepository,
) : DisconnectUseCase {

    override suspend fun execute() = try {
        clientRepository.disconnect()
    } catch (e: Exception) {
        Timber.e(e, this::class.java.simpleName)
        // Rethrowing after logging means the caller still sees the failure.
        throw e
    }
}
