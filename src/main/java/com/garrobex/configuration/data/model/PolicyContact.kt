package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName

/**
 * How to reach the policy service: type is "phone" or "email", value the number or address.
 */
data class PolicyContact(
    @SerializedName("value")
    val value: String?,
    @SerializedName("type")
    val type: String?
)
