/*
 * Implements the client repository by taking the current client from the local store and uploads
 * from the data store. Each upload progress item is passed on in order, as a domain progression
 * entity or as a failure.
 */
package com.garrobex.domain.repositories

import com.garrobex.core.models.ClientLoginEntity
import com.garrobex.core.models.ProgressionEntity
import com.garrobex.data.client.ClientDataStore
import com.garrobex.data.client.ClientLocalStore
import com.garrobex.data.mapper.toProgressionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File

class ClientRepositoryImpl(
    private val clientDataStore: ClientDataStore,
    private val clientLocalStore: ClientLocalStore
) : ClientRepository {
    override suspend fun sendDocuments(
        clientId: String,
        brandId: Int,
        files: List<File>
    ): Flow<Result<ProgressionEntity>> {
        // The flow is cold, so the upload only starts when a collector collects it.
        return flow {
            clientDataStore.sendDocuments(clientId, brandId, files)
                .collect {
                    // An item with no value becomes a failure that keeps its own exception, or a
                    // plain Exception when it has none.
                    val progress = it.getOrNull()
                    val result = if (progress != null) {
                        Result.success(progress.toProgressionEntity())
                    } else {
                        Result.failure(it.exceptionOrNull() ?: Exception())
                    }
                    emit(result)
                }
        }
    }

    override suspend fun getCurrentClient(): Result<ClientLoginEntity> {
        return clientLocalStore.getCurrentClient()
    }
}
