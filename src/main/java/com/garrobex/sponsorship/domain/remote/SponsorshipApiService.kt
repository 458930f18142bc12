/*
 * Declares the Retrofit endpoints for a client's sponsored referrals: a GET that lists them
 * filtered by a numeric brand, and a POST to the same path that submits a new sponsorship.
 */
package com.garrobex.sponsorship.domain.remote

import com.garrobex.sponsorship.domain.model.ReferralEntity
import com.garrobex.sponsorship.domain.model.SponsorshipBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface SponsorshipApiService {
    @GET("clients/{clientId}/sponsored")
    suspend fun listByClient(@Path("clientId") clientId: String, @Query("brand") brand: Int): List<ReferralEntity>

    @POST("clients/{clientId}/sponsored")
    suspend fun sendSponsorship(@Path("clientId") clientId: String, @Body body: SponsorshipBody)
}
