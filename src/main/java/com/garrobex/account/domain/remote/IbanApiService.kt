/*
 * Declares the Retrofit call that posts an IbanChangeBody as the request body to the relative path
 * "ibans".
 */
package com.garrobex.account.domain.remote

import com.garrobex.account.domain.model.IbanChangeBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Iban api service interface
 */
interface IbanApiService {

    @POST("ibans")
    suspend fun changeIban(@Body body: IbanChangeBody)

}
