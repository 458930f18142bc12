/*
 * Carries a discount read by Gson, where the JSON key "name" fills the property code and the other
 * keys match their property names.
 */
package com.garrobex.common.domain.model

import com.google.gson.annotations.SerializedName

data class Discount(
    @SerializedName("name")
    val code: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("quantity")
    val quantity: Double
)
