/*
 * Resolves eligibility in two calls in order: the current client is first loaded from the client
 * repository, then its id is turned into text and sent to the payvet repository, whose result is
 * returned unchanged.
 */
package com.garrobex.common.domain.usecase.client

import com.garrobex.common.domain.model.ClientEligibilityEntity
import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.common.domain.repository.payvet.PayvetRepository

class GetPayvetElegibilityClientUseCaseImpl(
    private val payvetRepository: PayvetRepository,
    private val clientRepository: ClientRepository
): GetPayvetElegibilityClientUseCase {
    override suspend fun execute(): ClientEligibilityEntity {
        val client = clientRepository.getCurrentClient()
        return payvetRepository.getClientEligibility(client?.id.toString())
    }
}
