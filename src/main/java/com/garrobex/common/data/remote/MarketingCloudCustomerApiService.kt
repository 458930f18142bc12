/*
 * Fetches one contact record by an external client id and passes the authorization value through
 * unchanged as a header, which Retrofit leaves out when that value is null.
 */
package com.garrobex.common.data.remote

import com.garrobex.common.data.model.MarketingCloudCustomerResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface MarketingCloudCustomerApiService {

    @GET("/services/data/v57.0/sobjects/Contact/SV_contact_external_id__c/{client_id}")
    suspend fun getCustomer(
        @Path("client_id") clientId: String,
        @Header("authorization") authorization: String?
    ): MarketingCloudCustomerResponse

}
