/*
 * Supplies the current client entity, or a failure when none exists.
 */
package com.garrobex.data.client

import com.garrobex.core.models.ClientLoginEntity

interface ClientLocalStore {
    suspend fun getCurrentClient(): Result<ClientLoginEntity>
}
