/*
 * Declares Retrofit endpoints that look up a customer by login: one returns a list of previous
 * connection records, the other an existence result.
 */
package com.garrobex.common.data.remote

import com.garrobex.common.data.model.OldUserResponse
import com.garrobex.common.data.model.UserExistResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AuthXApiService {
    @GET("customers/last-connection-details")
    suspend fun getOldUser(@Query("login") login: String): List<OldUserResponse>

    @GET("customers/exists-in-cognito-pool")
    suspend fun userExist(@Query("login") login: String): UserExistResponse
}
