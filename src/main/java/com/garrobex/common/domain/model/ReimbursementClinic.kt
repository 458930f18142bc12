package com.garrobex.common.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The clinic of a reimbursement, as the reimbursement JSON nests it.
 */
data class ReimbursementClinic(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?
)
