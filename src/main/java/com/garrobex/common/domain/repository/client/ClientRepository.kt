/*
 * Declares the client-account contract: exposing the signed-in client both as observable live data
 * and as a plain value, logging in with optional remember-me storage, reading stored logins and
 * credentials, refreshing or patching the client profile, password and owner-code recovery, and
 * signing out.
 */
package com.garrobex.common.domain.repository.client

import androidx.lifecycle.LiveData
import com.garrobex.common.data.model.ClientLoginBody
import com.garrobex.common.data.model.ClientResponse
import com.garrobex.common.domain.model.ClientEntity
import com.garrobex.core.models.ClientLoginEntity

interface ClientRepository {
    /**
     * Observers get updates here, while getCurrentClient returns a snapshot that must be read
     * again after a change.
     */
    fun getClientLiveData(): LiveData<ClientEntity?>
    fun getCurrentClient() : ClientEntity?
    suspend fun reloadClient(brandsArray: List<Int>)
    suspend fun updateClient(
        email: String?,
        telephone: String?,
        cellphone: String?,
        streetNumber: String?,
        address1: String?,
        address2: String?,
        postalCode: String?,
        city: String?,
        country: String?,
        brandsArray: List<Int>,
        payvetSubscribable: Boolean?,
        token: String
    )

    /**
     * The login saved by a remember-me sign-in, or null.
     */
    suspend fun getRememberedClientLogin(): ClientLoginEntity?
    suspend fun clientLogin(
        userName: String,
        password: String,
        rememberMe: Boolean,
        useFingerPrint: Boolean,
        brandsArray: List<Int>,
    ): ClientLoginEntity

    suspend fun fetchClientAnimalsAndContracts(
        clientId: String,
        brands: List<Int>
    ): ClientResponse

    suspend fun clientForgottenPassword(
        login: String, brandsArray: List<Int>,
    )

    suspend fun changePassword(password: String, token: String)

    suspend fun clientForgottenOwnerCode(
        policyNumber: String,
        brandsArray: List<Int>
    )

    /**
     * Signs the client out and clears the client state that the other operations read.
     */
    suspend fun disconnect()
    suspend fun changePasswordWithToken(
        password: String,
        clientId: String,
        token: String,
        auth: String
    )

    /**
     * Returns the login request saved by a remember-me sign-in, not the login result that
     * getRememberedClientLogin returns.
     */
    suspend fun getRememberedClientCredentials(): ClientLoginBody?

    suspend fun getClientLogin(): ClientLoginEntity?
}
