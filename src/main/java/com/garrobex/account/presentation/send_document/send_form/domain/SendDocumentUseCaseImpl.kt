/*
 * Uploads documents for the current client and turns the repository's results into a flow of
 * progress results. The flow loads the client first, then the current country's brand, and only
 * then collects the upload flow, so a failure at either early step emits one failure and ends.
 * Upload results pass through throttleLatest, which limits how often values reach collectors, and
 * the whole chain runs on dispatcherIO.
 */
package com.garrobex.account.presentation.send_document.send_form.domain

import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.core.models.NoBrandException
import com.garrobex.core.models.ProgressionEntity
import com.garrobex.domain.repositories.ClientRepository

import java.io.File

import kotlin.Result

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SendDocumentUseCaseImpl(
    private val dispatcherIO: CoroutineDispatcher,
    private val clientRepository: ClientRepository,
    private val configurationRepository: ConfigurationRepository
) : SendDocumentUseCase {
    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    override suspend fun sendDocument(documents: List<File>): Flow<Result<ProgressionEntity>> =
        flow {
            val currentClient = clientRepository.getCurrentClient()
            if (currentClient.isFailure) {
                // A failure with no stored exception is still reported, as a plain Exception.
                emit(Result.failure(currentClient.exceptionOrNull() ?: Exception()))
            } else {
                val clientId = requireNotNull(currentClient.getOrNull()).id
                // A missing country config and a missing brand list both give null here and end in
                // NoBrandException.
                val brandId =
                    configurationRepository.getCurrentCountryConfig()?.brands?.first()

                if (brandId == null) {
                    emit(Result.failure(NoBrandException))
                    return@flow
                }
                clientRepository.sendDocuments(clientId, brandId, documents).collect {
                    if (it.isFailure) {
                        emit(Result.failure(it.exceptionOrNull() ?: Exception()))
                    } else {
                        // A successful result carrying null is dropped, not emitted.
                        it.getOrNull()?.let { emit(Result.success(it)) }
                    }
                }
            }
        }.throttleLatest(MIN_REQUEST_INTERVAL_IN_MS).flowOn(dispatcherIO)

    private fun <T> Flow<T>.throttleLatest(periodMs: Long): Flow<T> = flow {
        var lastEmitTime = 0L
        var pending: T? = null
        var hasPending = false
        collect { value ->
            val now = System.currentTimeMillis()
            // Because lastEmitTime starts at 0, the first value always passes. With 150 ms and
            // values at 1000, 1050, 1100 and 1200 ms, 1000 is emitted, 1050 is held and then
            // replaced by 1100, and 1200 is emitted while 1100 is discarded.
            if (now - lastEmitTime >= periodMs) {
                lastEmitTime = now
                hasPending = false
                pending = null
                emit(value)
            } else {
                pending = value
                hasPending = true
            }
        }
        // Runs after upstream completes. hasPending, not a null check, tells a held null value
        // apart from nothing held.
        @Suppress("UNCHECKED_CAST")
        if (hasPending) emit(pending as T)
    }

    private companion object {
        // Progress values arriving within 150 ms of the last emitted one are dropped; the final
        // value always reaches collectors.
        const val MIN_REQUEST_INTERVAL_IN_MS: Long = 150
    }
}
