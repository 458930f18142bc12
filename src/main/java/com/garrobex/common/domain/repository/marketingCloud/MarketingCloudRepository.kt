/*
 * Resolves a client's Salesforce Contact id from the app's client id.
 */
package com.garrobex.common.domain.repository.marketingCloud

interface MarketingCloudRepository {
    /**
     * The Salesforce Contact id of a client, which the Marketing Cloud SDK profile is keyed by.
     */
    suspend fun getCustomerId(clientId: String): String
}
