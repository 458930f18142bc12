/*
 * Immutable holder pairing an integer id with a list of ReasonEntity values.
 */
package com.garrobex.common.domain.model

data class IneligibleContractEntity(
    val id: Int,
    val reasons: List<ReasonEntity>
)
