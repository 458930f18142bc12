/*
 * Returns the currently stored client, or null when there is none.
 */
package com.garrobex.common.domain.usecase.client

import com.garrobex.common.domain.model.ClientEntity

interface GetCurrentClientUseCase {
    suspend fun execute(): ClientEntity?
}
