/*
 * Declares fetching a correspondence PDF by an optional id as a File.
 */
package com.garrobex.reimbursement.domain.usecase

import java.io.File
import java.io.FileNotFoundException

interface DownloadCorrespondencePdfUseCase {
    @Throws(FileNotFoundException::class)
    suspend fun execute(correspondenceId: Int?): File?
}
