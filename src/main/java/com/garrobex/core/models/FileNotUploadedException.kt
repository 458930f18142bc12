/*
 * Error naming a file that was not sent; fileName is kept for callers.
 */
package com.garrobex.core.models

data class FileNotUploadedException(
    val fileName: String
) : Throwable("The file $fileName has not been sent")
