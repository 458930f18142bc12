/*
 * Delegates straight to the client repository and returns its client, or null, with no caching or
 * transformation here.
 */
package com.garrobex.common.domain.usecase.client

import com.garrobex.common.domain.model.ClientEntity
import com.garrobex.common.domain.repository.client.ClientRepository

class GetCurrentClientUseCaseImpl(
    private val clientRepository: ClientRepository
): GetCurrentClientUseCase {
    override suspend fun execute(): ClientEntity? {
        return clientRepository.getCurrentClient()
    }
}
