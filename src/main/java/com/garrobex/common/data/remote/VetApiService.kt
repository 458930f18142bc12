/*
 * Declares Retrofit GETs for a clinic's staff list and for the clinic itself, both keyed by the
 * clinic id string; the clinic lookup may return null.
 */
package com.garrobex.common.data.remote

import com.garrobex.common.data.model.ClinicResponse
import com.garrobex.common.data.model.VetResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface VetApiService {

    @GET("clinics/{clinicId}/staff")
    suspend fun clinicVets(
        @Path("clinicId") clinicId: String
    ): List<VetResponse>

    @GET("clinics/{clinicId}")
    suspend fun clinic(
        @Path("clinicId") clinicId: String
    ): ClinicResponse?
}
