package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * Why one contract is not eligible to Payvet.
 */
data class ReasonResponse(
    @SerializedName("key")
    val key: String,
    @SerializedName("text")
    val text: String
)
