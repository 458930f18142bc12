/*
 * Uploads the files through the client API inside a callbackFlow, wraps the call in
 * runSafeHttpCall and sends one final result before closing the flow.
 */
package com.garrobex.data.client

import com.garrobex.core.models.ResponseException
import com.garrobex.data.getProgressBodyPart
import com.garrobex.data.models.UploadingFileProgress
import com.garrobex.data.remote.services.ClientApiService
import com.garrobex.data.runSafeHttpCall
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class ClientDataStoreImpl(private val clientApiService: ClientApiService) : ClientDataStore {

    override suspend fun sendDocuments(
        clientId: String,
        brandId: Int,
        files: List<File>
    ): Flow<Result<UploadingFileProgress<String>>> = callbackFlow {
        // A response that is not successful becomes a failure carrying its HTTP code and message.
        val finalResult = runSafeHttpCall {
            // The flow's producer scope is handed to getProgressBodyPart along with the files.
            val response = clientApiService.sendDocuments(
                clientId,
                brandId,
                files = files.getProgressBodyPart(this)
            )

            if (response.isSuccessful) Result.success(Unit)
            else Result.failure(
                ResponseException(response.code(), response.message())
            )
        }

        // A success is reported as a finished progress item; a failure with no exception falls
        // back to a plain Exception.
        val result = if (finalResult.isSuccess)
            Result.success(UploadingFileProgress<String>(isFinished = true))
        else Result.failure(finalResult.exceptionOrNull() ?: Exception())

        trySend(result)
        // callbackFlow needs its channel closed or awaited before the block returns, so closing
        // here ends collection after the single item.
        close()
    }
}
