/*
 * Pairs a key with its text, both required and non-null.
 */
package com.garrobex.common.domain.model

data class IneligibilityReasonEntity(
    val key: String,
    val text: String
)
