/*
 * Immutable holder of four optional strings, each defaulting to null.
 */
package com.garrobex.common.domain.model

data class LanguageEntity(
    val code: String? = null,
    val name: String? = null,
    val id: String? = null,
    val locale: String? = null
)
