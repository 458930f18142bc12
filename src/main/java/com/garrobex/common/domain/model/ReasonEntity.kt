/*
 * Immutable key and text pair, used in IneligibleContractEntity's reasons list.
 */
package com.garrobex.common.domain.model

data class ReasonEntity(
    val key: String,
    val text: String
)
