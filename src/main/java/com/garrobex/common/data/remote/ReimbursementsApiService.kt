/*
 * Declares Retrofit calls that read one reimbursement's detail, list reimbursements for a client
 * or an animal, and post a new one.
 */
package com.garrobex.common.data.remote

import com.garrobex.common.domain.model.ReimbursementDetailEntity
import com.garrobex.common.domain.model.ReimbursementEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ReimbursementsApiService {

    @GET("reimbursements/{id}")
    suspend fun getDetail(
        @Path("id") id: Int
    ): ReimbursementDetailEntity

    @GET("clients/{clientId}/reimbursements")
    suspend fun listByClient(
        @Path("clientId") clientId: String
    ): List<ReimbursementEntity>

    @GET("animals/{animalId}/reimbursements")
    suspend fun listByAnimal(
        @Path("animalId") animalId: String
    ): List<ReimbursementEntity>

    /**
     * The body is sent exactly as the caller built it, so content type and encoding are decided
     * there, and the response body is discarded.
     */
    @POST("reimbursements")
    suspend fun sendReimbursementRequestWithProgress(@Body requestBody: RequestBody)

}
