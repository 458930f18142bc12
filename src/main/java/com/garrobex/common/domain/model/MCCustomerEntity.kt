package com.garrobex.common.domain.model

/**
 * The client's Salesforce Contact id.
 */
data class MCCustomerEntity(
    val id: String
)
