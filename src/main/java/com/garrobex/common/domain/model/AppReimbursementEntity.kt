/*
 * Holds one reimbursement record as Gson reads it from JSON with snake_case keys, and builds the
 * same record from a ReimbursementEntity. Outstanding amount, clinic and the three dates are
 * nullable, while amounts, ids, type and status are not. Dates stay as unparsed strings.
 */
package com.garrobex.common.domain.model

import com.google.gson.annotations.SerializedName

data class AppReimbursementEntity(

    @SerializedName("amount_reimbursed")
    val amountReimbursed: Double,

    @SerializedName("amount_spent")
    val amountSpent: Double,

    @SerializedName("outstanding_amount")
    val outstandingAmount: Double?,

    @SerializedName("contrat_id")
    val contratId: Int,

    @SerializedName("clinic")
    val clinic: ReimbursementClinic?,

    @SerializedName("type")
    val type: Int,

    @SerializedName("id")
    val id: Int,

    @SerializedName("reimbursement_status")
    val reimbursementStatus: Int,

    @SerializedName("sinister_date")
    val sinisterDate: String?,

    @SerializedName("transfer_date")
    val transferDate: String?,

    @SerializedName("reception_date")
    val receptionDate: String?

) {
    companion object {
        /**
         * Copies each field one to one with no conversion, so the new object points to the same
         * clinic instance as the source.
         */
        fun from(it: ReimbursementEntity) = AppReimbursementEntity(
            amountReimbursed = it.amountReimbursed,
            amountSpent = it.amountSpent,
            outstandingAmount = it.outstandingAmount,
            contratId = it.contratId,
            clinic = it.clinic,
            type = it.type,
            id = it.id,
            reimbursementStatus = it.reimbursementStatus,
            sinisterDate = it.sinisterDate,
            transferDate = it.transferDate,
            receptionDate = it.receptionDate
        )
    }
}
