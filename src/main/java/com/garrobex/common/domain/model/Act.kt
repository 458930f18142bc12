/*
 * Gson JSON model of one act, binding each property to its snake_case key; name and sinisterDate
 * may be null.
 */
package com.garrobex.common.domain.model

import com.google.gson.annotations.SerializedName

data class Act(
        @SerializedName("amount") val amount: Double,
        @SerializedName("is_refund") val isRefund: Boolean,
        @SerializedName("name") val name: String?,
        @SerializedName("sinister_date") val sinisterDate: String?
)
