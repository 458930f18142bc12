package com.garrobex.common.domain.repository.client

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Looks for "<receiver>.jpg" under filesDir/Animals and returns null when that file does not
 * exist.
 */
fun String.photoUri(context: Context): Uri? {
    val photoFile = File(
        File(context.filesDir, "Animals"), "${this}.jpg"
    )
    return if (photoFile.exists()) return Uri.fromFile(photoFile) else null
}
