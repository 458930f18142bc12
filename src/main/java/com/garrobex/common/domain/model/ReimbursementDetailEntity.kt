/*
 * Holds the full record of one reimbursement as read from JSON by Gson, with each property bound
 * to a snake_case key through its SerializedName annotation. Dates stay as raw strings, and codes
 * such as type and status stay as plain Ints, so any parsing or mapping happens in the code that
 * reads this object.
 */
package com.garrobex.common.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by reflection rather than through the constructor, so a missing key
 * leaves a nullable property null and a non-null Int such as id at 0 instead of throwing.
 */
data class ReimbursementDetailEntity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("contract_id")
    val contractId: Int,
    @SerializedName("clinic")
    val clinic: ReimbursementClinic?,
    @SerializedName("origin_id")
    val originId: Int,
    @SerializedName("file_path")
    val filePath: String?,
    @SerializedName("amount_spent")
    val amountSpent: Float?,
    @SerializedName("amount_reimbursed")
    val amountReimbursed: Float?,
    @SerializedName("visit_reason")
    val visitReason: String?,
    @SerializedName("sinister_date")
    val sinisterDate: String?,
    @SerializedName("transfer_date")
    val transferDate: String?,
    @SerializedName("reception_date")
    val receptionDate: String?,
    @SerializedName("typologies")
    val typologies: List<Typology>?,
    @SerializedName("sinister_notification_id")
    val sinisterNotificationId: String?,
    @SerializedName("entry_date")
    val entryDate: String?,
    @SerializedName("next_debit_date")
    val nextDebitDate: String?,
    @SerializedName("veterinary_action_date")
    val veterinaryActionDate: String?,
    @SerializedName("correspondence_id")
    val correspondenceId: String?,
    @SerializedName("outstanding_amount")
    val outstandingAmount: Float?,
    @SerializedName("has_schedule")
    val hasSchedule: Boolean?,
    @SerializedName("coverage_id")
    val coverageId: Int?,
)
