/*
 * Fetches the current client and passes its id with the IBAN parts to IbanRepository, logging any
 * exception before rethrowing it.
 */
package com.garrobex.account.domain.usecase.change_iban

import com.garrobex.account.domain.repository.iban.IbanRepository
import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase

import timber.log.Timber

/**
 * Change iban use case class
 */
class ChangeIbanUseCaseImpl(
    private val ibanRepository: IbanRepository, private val currentClientUseCase: GetCurrentClientUseCase
) : ChangeIbanUseCase {

    override suspend fun execute(ibanCountryCode: String, ibanKey: String, ibanBBan: String) {
        try {
            val currentClient = currentClientUseCase.execute()
            // A null client yields an empty id, which is still sent instead of stopping the call.
            val currentClientId = currentClient?.id ?: ""
            ibanRepository.changeIban(ibanCountryCode, ibanKey, ibanBBan, currentClientId)
        } catch (e: Exception) {
            Timber.e(e, this.javaClass.simpleName)
            // Rethrowing after logging lets callers still see the failure.
            throw e
        }
    }
}
