/*
 * Contract for writing base64 content to a named PDF file and for finding that file again by name.
 */
package com.garrobex.common.data.local.pdf

import java.io.File
import java.io.FileNotFoundException

interface PdfDataSource {

    @Throws(FileNotFoundException::class)
    suspend fun saveToPdf(base64: String?, fileName: String?): File

    suspend fun getPdf(fileName: String?): File?
}
