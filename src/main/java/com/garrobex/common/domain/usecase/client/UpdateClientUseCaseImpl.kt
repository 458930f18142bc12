/*
 * Saves the caller's contact and address fields for the signed-in client. It adds the brands from
 * the current country configuration, the client's existing payvetSubscribable flag and a cached
 * token.
 */
package com.garrobex.common.domain.usecase.client

import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.core.models.ClientLoginEntity
import com.garrobex.data.db.cache.Cache

class UpdateClientUseCaseImpl(
    private val configurationRepository: ConfigurationRepository,
    private val clientRepository: ClientRepository,
    private val clientLoginDataSource: Cache
) : UpdateClientUseCase {

    override suspend fun execute(input: Param) {
        val config = configurationRepository.getCurrentCountryConfig()
        // With no current client, execute returns early and the repository is never asked to
        // update.
        val currentClient = clientRepository.getCurrentClient() ?: return
        // The token comes from the ClientLoginEntity cached under the CLIENT_MEMORY key.
        val token = clientLoginDataSource.read<ClientLoginEntity>("CLIENT_MEMORY")?.token

        clientRepository.updateClient(
            email = input.email,
            telephone = input.telephone,
            cellphone = input.cellphone,
            streetNumber = input.streetNumber,
            address1 = input.address1,
            address2 = input.address2,
            postalCode = input.postalCode,
            city = input.city,
            country = input.country,
            brandsArray = config!!.brands,
            payvetSubscribable = currentClient.payvetSubscribable,
            token = token.toString()
        )
    }

    /**
     * Only country is required; the other fields may be null and are passed through unchanged.
     */
    data class Param(
        val email: String?,
        val telephone: String?,
        val cellphone: String?,
        val streetNumber: String?,
        val address1: String?,
        val address2: String?,
        val postalCode: String?,
        val city: String?,
        val country: String
    )
}
