package com.garrobex.common.domain.model

/**
 * A contract eligible to Payvet, by id.
 */
data class ContractIdEntity(
    val id: Int
)
