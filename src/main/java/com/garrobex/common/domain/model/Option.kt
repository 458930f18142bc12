/*
 * Immutable holder of an id, a name and two optional numeric amounts.
 */
package com.garrobex.common.domain.model

data class Option(
    val id: String,
    val name: String,
    val monthlyPrice: Double?,
    val extraUpperLimit: Double?
)
