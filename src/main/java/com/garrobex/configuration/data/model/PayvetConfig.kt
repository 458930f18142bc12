/*
 * Gson model holding an enabled flag and a prefix string read from JSON.
 */
package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName

data class PayvetConfig(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("prefix")
    val prefix: String
)
