/*
 * Declares how callers get a contract's customized treatment form as a local file, which may be
 * null.
 */
package com.garrobex.common.domain.repository.treatmentForm

import java.io.File
import java.io.FileNotFoundException

interface TreatmentFormRepository {
    @Throws(FileNotFoundException::class)
    suspend fun getCustomizedTreatmentForm(fileName: String, contractId: String): File?
}
