/*
 * Returns the current client from the cache, then the local database, otherwise a
 * NoCurrentClientException failure.
 */
package com.garrobex.data.client

import com.garrobex.core.models.ClientLoginEntity
import com.garrobex.core.models.NoCurrentClientException
import com.garrobex.data.db.cache.Cache
import com.garrobex.data.db.persistence.LocalDb

class ClientLocalStoreImpl(
    private val cache: Cache,
    private val database: LocalDb
) : ClientLocalStore {

    override suspend fun getCurrentClient(): Result<ClientLoginEntity> {
        // Returning inside let exits getCurrentClient, so a cache hit skips the database and a
        // null falls through.
        cache.read<ClientLoginEntity?>("CLIENT_MEMORY")?.let<ClientLoginEntity, Unit> {
            return Result.success(it)
        }

        database.read<ClientLoginEntity>("CLIENT_FILE")?.let<ClientLoginEntity, Unit> {
            return Result.success(it)
        }

        return Result.failure(NoCurrentClientException)
    }
}
