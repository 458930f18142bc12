/*
 * Tracks an upload as a map from caller-chosen keys to each file's bytes sent, size and finished
 * flag.
 */
package com.garrobex.data.models

import java.util.HashMap

data class UploadingFileProgress<T>(
    val isFinished: Boolean = false,
    val progression: HashMap<T, FileProgress> = hashMapOf(),
) {

    data class FileProgress(
        val progress: Long = 0L,
        val size: Long,
        val isFinished: Boolean = false
    )
}
