/*
 * Chains two remote calls, a client-credentials token request and then a Contact lookup authorized
 * with that token, and maps both responses to entities before reading the id.
 */
package com.garrobex.common.domain.repository.marketingCloud

import com.garrobex.common.data.remote.MarketingCloudApiService
import com.garrobex.common.data.remote.MarketingCloudCustomerApiService
import com.garrobex.common.data.transformer.toMCAuthenticationEntity
import com.garrobex.common.data.transformer.toMCCustomerEntity

class MarketingCloudRepositoryImpl(
    private val marketingCloudApi: MarketingCloudApiService,
    private val marketingCloudCustomerApi: MarketingCloudCustomerApiService
) : MarketingCloudRepository {

    /**
     * Authenticates first, then reads the Contact whose external id is the client id.
     */
    override suspend fun getCustomerId(clientId: String): String {
        // A new token is requested on every call; nothing here keeps it for later calls.
        val authentication = marketingCloudApi.authenticate().toMCAuthenticationEntity()
        // The header is the token type, a space and the token: type "Bearer" with token "xyz"
        // gives "Bearer xyz".
        return marketingCloudCustomerApi
            .getCustomer(clientId, "${authentication.tokenType} ${authentication.accessToken}")
            .toMCCustomerEntity()
            .id
    }
}
