/*
 * Contract for uploading a list of files and reporting progress as a flow of Result-wrapped
 * ProgressionEntity values.
 */
package com.garrobex.account.presentation.send_document.send_form.domain

import com.garrobex.core.models.ProgressionEntity

import java.io.File

import kotlin.Result

import kotlinx.coroutines.flow.Flow

interface SendDocumentUseCase {
    suspend fun sendDocument(documents: List<File>): Flow<Result<ProgressionEntity>>
}
