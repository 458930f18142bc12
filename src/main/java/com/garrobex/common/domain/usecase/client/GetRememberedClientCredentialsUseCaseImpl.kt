/*
 * Passes the request straight through to the client repository, so whether credentials are
 * remembered, and how, is decided there.
 */
package com.garrobex.common.domain.usecase.client

import com.garrobex.common.data.model.ClientLoginBody
import com.garrobex.common.domain.repository.client.ClientRepository

class GetRememberedClientCredentialsUseCaseImpl(
    private val clientRepository: ClientRepository
): GetRememberedClientCredentialsUseCase {
    override suspend fun execute(): ClientLoginBody? {
        return clientRepository.getRememberedClientCredentials()
    }
}
