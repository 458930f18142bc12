/*
 * Answers authentication queries through the remote API service, and caches a client id during the
 * old-customer lookup.
 */
package com.garrobex.connection.domain.repository

import com.garrobex.common.data.remote.AuthXApiService
import com.garrobex.data.db.cache.Cache
import com.garrobex.domain.ResultState
import java.util.Locale
import java.util.NoSuchElementException

class AuthenticationRepositoryImpl(
    private val authXApiService: AuthXApiService,
    private val cache: Cache
) : AuthenticationRepository {
    override suspend fun checkCognitoUserExistence(ownerCode: String): Boolean = authXApiService.userExist(ownerCode).exist

    override suspend fun isOldCustomer(login: String): ResultState<String> {
            // The login is uppercased with the device's default locale, so locale-specific case
            // rules can change the string sent.
            val result = authXApiService.getOldUser(login.uppercase(Locale.getDefault()))
            // A null or empty response becomes a Failure, meaning no matching account.
            if (result.isNullOrEmpty()) return ResultState.Failure(NoSuchElementException())

            // With several matches it returns "list" and caches no client id.
            if (result.size > 1)
                return ResultState.Success("list")

            // Only a single match reaches this point, so first() is that sole record.
            cache.save("CLIENT_ID",result.first().idClient.toString())

            // An empty last connection date means a new customer
            return if (!result.first().dateLastConnection.isNullOrEmpty())
                ResultState.Success("old")
            else ResultState.Success("new")
    }

}
