/*
 * Declares Retrofit GETs that check Payvet eligibility for a clinic or for a client, both
 * returning nullable responses; the client request always carries lang=fr in its query.
 */
package com.garrobex.common.data.remote

import com.garrobex.common.data.model.ClientEligibilityResponse
import com.garrobex.common.data.model.ClinicEligibilityResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface PayvetXApiService {
    @GET("v1/payvet/clinics/eligibility/{clinicId}")
    suspend fun clinic(@Path("clinicId") clinicId: String): ClinicEligibilityResponse?

    @GET("v1/payvet/customer-eligibility/{clientId}?lang=fr")
    suspend fun clientEligibility(@Path("clientId") clientId: String): ClientEligibilityResponse?
}
