/*
 * Gson model for a locale, mapping the country, id and langue JSON keys directly.
 */
package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName

data class Locale(
    @SerializedName("country")
    val country: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("langue")
    val langue: String
)
