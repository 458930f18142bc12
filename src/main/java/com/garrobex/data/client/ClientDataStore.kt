/*
 * Declares uploading a client's files for a brand, delivered as a flow of upload progress results.
 */
package com.garrobex.data.client

import com.garrobex.data.models.UploadingFileProgress
import java.io.File
import kotlinx.coroutines.flow.Flow

interface ClientDataStore {
    
    /**
     * Send specific documents from files
     */
    suspend fun sendDocuments(
        clientId: String,
        brandId: Int,
        files: List<File>
    ): Flow<Result<UploadingFileProgress<String>>>
}
