/*
 * Holds the shorter form of a reimbursement, sharing JSON keys with the detail record but reading
 * the amounts as Double rather than Float.
 */
package com.garrobex.common.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The property names contratId and reimbursementStatus differ from their JSON keys contract_id and
 * status, and only the SerializedName annotations decide the binding.
 */
data class ReimbursementEntity(
    @SerializedName("amount_reimbursed")
    val amountReimbursed: Double,
    @SerializedName("amount_spent")
    val amountSpent: Double,
    @SerializedName("outstanding_amount")
    val outstandingAmount: Double?,
    @SerializedName("contract_id")
    val contratId: Int,
    @SerializedName("clinic")
    val clinic: ReimbursementClinic?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("origin_id")
    val originId: Int,
    @SerializedName("status")
    val reimbursementStatus: Int,
    @SerializedName("sinister_date")
    val sinisterDate: String?,
    @SerializedName("transfer_date")
    val transferDate: String?,
    @SerializedName("reception_date")
    val receptionDate: String?,
    @SerializedName("type")
    val type: Int,
)
