package com.garrobex.common.domain.model

/**
 * A refund as the in-app review rule reads it: the amount refunded.
 */
data class RefundEntity(
    val refundedAmount: Double
)
