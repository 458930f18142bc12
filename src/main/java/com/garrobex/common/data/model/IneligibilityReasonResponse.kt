/*
 * Gson-mapped key and text pair; both fields are declared non-null and have no defaults.
 */
package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

data class IneligibilityReasonResponse(
    @SerializedName("key")
    val key: String,
    @SerializedName("text")
    val text: String
)
