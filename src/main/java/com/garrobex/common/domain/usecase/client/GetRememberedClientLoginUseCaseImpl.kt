/*
 * Thin wrapper over the client repository that returns its remembered login entity unchanged, or
 * null when there is none.
 */
package com.garrobex.common.domain.usecase.client

import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.core.models.ClientLoginEntity

class GetRememberedClientLoginUseCaseImpl(
    private val clientRepository: ClientRepository
): GetRememberedClientLoginUseCase {
    override suspend fun execute(): ClientLoginEntity? {
        return clientRepository.getRememberedClientLogin()
    }
}
