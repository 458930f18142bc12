/*
 * Looks up the brands of the current country configuration and passes them with the policy number
 * to the client repository.
 */
package com.garrobex.common.domain.usecase.client

import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.configuration.repository.ConfigurationRepository

class ForgottenOwnerCodeUseCaseImpl(
    private val configurationRepository: ConfigurationRepository,
    private val clientRepository: ClientRepository
): ForgottenOwnerCodeUseCase {
    override suspend fun execute(policyNumber: String) {
        // Throws if no country configuration is current.
        val brands = with(configurationRepository.getCurrentCountryConfig()!!) { this.brands }
        clientRepository.clientForgottenOwnerCode(policyNumber, brands)
    }
}
