/*
 * Declares the authentication lookups that the connection use cases call.
 */
package com.garrobex.connection.domain.repository

import com.garrobex.domain.ResultState

interface AuthenticationRepository {
    suspend fun checkCognitoUserExistence(ownerCode: String): Boolean
    suspend fun isOldCustomer(login: String): ResultState<String>
}
