/*
 * Client data contract: returns the current client and uploads a client's files for a brand,
 * streaming upload progress as results.
 */
package com.garrobex.domain.repositories

import com.garrobex.core.models.ClientLoginEntity
import com.garrobex.core.models.ProgressionEntity
import kotlinx.coroutines.flow.Flow
import java.io.File

interface ClientRepository {
    suspend fun getCurrentClient(): Result<ClientLoginEntity>
    suspend fun sendDocuments(clientId: String, brandId: Int, files: List<File>): Flow<Result<ProgressionEntity>>
}
