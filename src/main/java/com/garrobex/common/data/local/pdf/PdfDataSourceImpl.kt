/*
 * Stores PDFs in the app's private files directory. saveToPdf decodes base64 text and writes it to
 * the file named fileName plus ".pdf", and getPdf builds the same name the same way and returns
 * the file only if it exists. As a result, a file saved under one name is found again under that
 * name.
 */
package com.garrobex.common.data.local.pdf

import android.content.Context
import android.util.Base64

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class PdfDataSourceImpl(
    @Deprecated(
        "Never ever use a context in a View Model (crashs, freezes, memory leaks, etc.)." +
                " To be removed asap"
    )
    private val context: Context
) : PdfDataSource {

    @Throws(FileNotFoundException::class)
    override suspend fun saveToPdf(base64: String?, fileName: String?): File {

        // A null fileName gives "null.pdf", because Kotlin string templates print null as text.
        val pdfName = "$fileName.pdf"
        val file = File(context.filesDir, pdfName)

        // Malformed base64 makes decode throw IllegalArgumentException before any file is opened.
        val data: ByteArray = Base64.decode(base64, Base64.DEFAULT)

        // With append set to false, any existing file of the same name is truncated and then
        // overwritten.
        val os = FileOutputStream(file, false)
        os.write(data)
        os.flush()
        os.close()

        return file
    }

    override suspend fun getPdf(fileName: String?): File? {
        val pdfName = "$fileName.pdf"
        val file = File(context.filesDir, pdfName)

        return if(file.exists()) {
            file
        } else null
    }
}
