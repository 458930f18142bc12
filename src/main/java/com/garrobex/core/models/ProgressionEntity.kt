/*
 * Upload or download progress snapshot; all fields default to zero or unfinished.
 */
package com.garrobex.core.models

data class ProgressionEntity(
    val isFinished: Boolean = false,
    val progression: Long = 0,
    val totalSize: Long = 0
)
