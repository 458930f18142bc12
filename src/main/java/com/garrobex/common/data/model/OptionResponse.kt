package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * An add-on option of a contract.
 */
data class OptionResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("monthly_price") val monthlyPrice: Double? = null,
    @SerializedName("extra_upper_limit") val extraUpperLimit: Double? = null,
)
