/*
 * Sums every entry's progress and size into one ProgressionEntity, so an empty map gives zero for
 * both; @Synchronized makes concurrent callers take turns.
 */
package com.garrobex.data.mapper

import com.garrobex.core.models.ProgressionEntity
import com.garrobex.data.models.UploadingFileProgress

@Synchronized
fun <T> UploadingFileProgress<T>.toProgressionEntity(): ProgressionEntity {
    return ProgressionEntity(
        isFinished = isFinished,
        progression = progression.values.sumOf { it.progress },
        totalSize = progression.values.sumOf { it.size }
    )
}
