/*
 * Gson model pairing a nullable url with a nullable last_update string.
 */
package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName

data class PayvetCGU(
    @SerializedName("url")
    val url: String?,
    @SerializedName("last_update")
    val lastUpdate: String?
)
