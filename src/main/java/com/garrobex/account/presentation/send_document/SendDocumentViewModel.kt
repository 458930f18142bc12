package com.garrobex.account.presentation.send_document

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrobex.account.presentation.send_document.form.domain.GetPrivacyPolicyUrlUseCase
import com.garrobex.account.presentation.send_document.send_form.domain.SendDocumentUseCase
import com.garrobex.core.models.ProgressionEntity
import com.garrobex.domain.ResultState
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel that handles the states of every part of the send document feature
 *
 * @param getPrivacyPolicyUrlUseCase Use case to get the privacy policy URL
 * @param sendDocumentUseCase Use case to send document to server
 */
internal class SendDocumentViewModel(
    private val getPrivacyPolicyUrlUseCase: GetPrivacyPolicyUrlUseCase,
    private val sendDocumentUseCase: SendDocumentUseCase,
) : ViewModel() {
    private var job: Job? = null
    private val _documents: MutableStateFlow<List<File>> = MutableStateFlow(emptyList())

    /** Backing property for the send document state flow */
    internal val _sendDocumentState =
        MutableStateFlow<ResultState<ProgressionEntity>>(ResultState.Uninitialized)

    /** The state flow of the privacy policy URL */
    private val _privacyPolicyUrl = MutableStateFlow<ResultState<String>>(ResultState.Uninitialized)

    /** The state flow of the privacy policy URL */
    internal val privacyPolicyUrl: StateFlow<ResultState<String>> =
        _privacyPolicyUrl.asStateFlow()

    /** The state flow of the send document state */
    internal val sendDocumentState: StateFlow<ResultState<ProgressionEntity>> =
        _sendDocumentState.asStateFlow()

    /**
     * Start loading the privacy policy URL when the ViewModel is created, so its state leaves
     * Uninitialized before the form needs it.
     */
    init {
        getPrivacyPolicyUrl()
    }

    /**
     * Save the document to send to grab them to send them when USR pressed "Send" button
     *
     * @param documents List of documents to send
     */
    internal fun saveDocumentsToSend(documents: List<File>) {
        this._documents.value = documents
    }

    /** Load the privacy policy URL */
    internal fun getPrivacyPolicyUrl() {
        viewModelScope.launch {
            this@SendDocumentViewModel._privacyPolicyUrl.value = ResultState.Loading()
            val result: Result<String> = this@SendDocumentViewModel.getPrivacyPolicyUrlUseCase.execute()
            // A Result either succeeds or holds an exception, so exactly one of the two branches
            // below sets the final state.
            if (result.isSuccess) {
                this@SendDocumentViewModel._privacyPolicyUrl.value =
                    ResultState.Success(data = result.getOrThrow())
            }

            result.exceptionOrNull()?.let {
                this@SendDocumentViewModel._privacyPolicyUrl.value = ResultState.Failure(
                    exception = it
                )
            }
        }
    }

    /** Send documents to server */
    internal fun sendDocument() {
        // Cancel any send still running so only one upload writes to the send state. Two
        // collectors would interleave their progress values.
        job?.cancel()
        job = viewModelScope.launch {
            this@SendDocumentViewModel._sendDocumentState.value = ResultState.Loading()
            // The document list is read once, when the send starts. Saving new documents
            // afterwards does not change an upload already in progress.
            this@SendDocumentViewModel.sendDocumentUseCase.sendDocument(
                documents = this@SendDocumentViewModel._documents.value
            ).collect { result: Result<ProgressionEntity> ->

                if (result.isSuccess) {
                    val entity: ProgressionEntity = result.getOrThrow()
                    // Only a finished progression becomes Success. Intermediate ones stay Loading
                    // and carry the entity so the screen can show progress.
                    if(entity.isFinished) {
                        this@SendDocumentViewModel._sendDocumentState.value = ResultState.Success(
                            data = entity
                        )
                    } else {
                        this@SendDocumentViewModel._sendDocumentState.value = ResultState.Loading(
                            data = entity
                        )
                    }
                }

                // A failed emission sets Failure, but collection goes on, so a later emission from
                // the same flow replaces it.
                result.exceptionOrNull()?.let {
                    this@SendDocumentViewModel._sendDocumentState.value = ResultState.Failure(
                        exception = it
                    )
                }
            }
        }
    }
}
