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
import kotlinx.coroutines.flow.debounce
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
            // A failed client lookup emits one failure and ends the flow without sending anything.
            if (currentClient.isFailure) {
                emit(Result.failure(currentClient.exceptionOrNull() ?: Exception()))
            } else {
                val clientId = requireNotNull(currentClient.getOrNull()).id
                // Only null config or null brands give NoBrandException; an empty brands list
                // makes first() throw instead.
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
                        // Successful results carrying a null value are skipped, not emitted.
                        it.getOrNull()?.let { emit(Result.success(it)) }
                    }
                }
            }
        }.debounce(MIN_REQUEST_INTERVAL_IN_MS_DEBOUNCE).flowOn(dispatcherIO)

    private companion object {
        // Progress values arriving within 150 ms of the next are dropped, so only the latest in a
        // burst reaches collectors.
        const val MIN_REQUEST_INTERVAL_IN_MS_DEBOUNCE: Long = 150
    }
}
