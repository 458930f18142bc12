/*
 * Returns the remembered login request body, or null if none exists.
 */
package com.garrobex.common.domain.usecase.client

import com.garrobex.common.data.model.ClientLoginBody

interface GetRememberedClientCredentialsUseCase {
    suspend fun execute(): ClientLoginBody?
}
