/*
 * Declares a Retrofit multipart POST that submits a reimbursement claim with its ids, amount and
 * attached files.
 */
package com.garrobex.common.data.remote

import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface PayvetApiService {

    /**
     * Both file parameters are nullable and other_files defaults to null, so callers may leave it
     * out.
     */
    @Multipart
    @POST("reimbursements")
    suspend fun sendPayvetRequest(
        @Part("type") type: Int,
        @Part("contract_id") contractId: Int,
        @Part("amount") amount: Float,
        @Part("origin_id") originId: Int,
        @Part("clinic_id") clinicCode: Int,
        @Part invoice_file: MultipartBody.Part?,
        @Part other_files: List<MultipartBody.Part>?=null)
}
