/*
 * Retrofit contract for one multipart POST to send_documents carrying customer id, brand id, an
 * optional message and optional file parts.
 */
package com.garrobex.data.remote.services

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ClientApiService {

  @Multipart
  @POST("send_documents")
  suspend fun sendDocuments(
    @Part("customerId") clientId: String,
    @Part("brandId") brandId: Int,
    @Part("message") message: String = "",
    @Part files: List<MultipartBody.Part>? = null
  ): Response<Unit>
}
