/*
 * Changes the password in one of two ways. With both token and auth present, the token is
 * Base64-decoded, a value is pulled out of the decoded text, and the repository's token-based
 * change is called. Otherwise the session token read from the cache is used.
 */
package com.garrobex.common.domain.usecase.client

import android.util.Base64
import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.core.models.ClientLoginEntity
import com.garrobex.data.db.cache.Cache
import timber.log.Timber

class ChangeClientPasswordUseCaseImpl(
    private val clientRepository: ClientRepository,
    private val clientLoginDataSource: Cache
): ChangeClientPasswordUseCase {
    override suspend fun execute(password: String, token: String?, auth: String?) {
        if (token != null && auth != null) {
            val base64Decoded = try {
                String(Base64.decode(token, Base64.NO_WRAP), Charsets.UTF_8)
            } catch (error: Exception) {
                Timber.e("Base64.URL_SAFE decode failed")
                null
            }
            // URL_SAFE decoding runs only as a fallback, so a non-empty NO_WRAP result is kept as
            // is.
            val base64DecodedWrap = if (base64Decoded.isNullOrEmpty()) {
                try {
                    String(Base64.decode(token, Base64.URL_SAFE), Charsets.UTF_8)
                } catch (error: Exception) {
                    Timber.e("Base64.NO_WRAP decode failed")
                    null
                }
            } else {
                null
            }
            var finalValue = base64DecodedWrap ?: base64Decoded
            if (!finalValue.isNullOrEmpty()) {
                val parts = finalValue.split(',').firstOrNull { value ->
                    value.contains("")
                }?.split(*charArrayOf())?.firstOrNull { value ->
                    value.contains("")
                }?.split(*charArrayOf())?.last()

                // If no value could be pulled out, the method returns without contacting the
                // repository.
                if (parts != null) {
                    clientRepository.changePasswordWithToken(password, parts, token, auth)
                }
            }
        } else {
            // With no cached login or token, nothing happens and no error is raised.
            val currentToken = (clientLoginDataSource.read("CLIENT_MEMORY") as ClientLoginEntity?)?.token
            if (currentToken != null) {
                clientRepository.changePassword(password, currentToken)
            }
        }
    }
}
