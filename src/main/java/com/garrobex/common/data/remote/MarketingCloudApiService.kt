/*
 * Declares the Retrofit call that gets a Salesforce OAuth token by client credentials;
 * MarketingCloudRepositoryImpl calls it before each Contact lookup and builds the Authorization
 * header from the result.
 */
package com.garrobex.common.data.remote

import com.garrobex.common.data.model.MarketingCloudAuthenticationResponse
import retrofit2.http.POST
import retrofit2.http.Query

interface MarketingCloudApiService {
    /**
     * Salesforce's OAuth token, read before the Contact; the leading slash keeps the path at the
     * host's root.
     */
    @POST("/services/oauth2/token")
    suspend fun authenticate(
        @Query("grant_type") grantType: String = "client_credentials"
    ): MarketingCloudAuthenticationResponse
}
