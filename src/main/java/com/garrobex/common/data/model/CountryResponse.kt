/*
 * Holds one country read from JSON by Gson, with every field nullable and translations kept as a
 * string-to-string map.
 */
package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class CountryResponse(
    @SerializedName("code") val code: String? = null,
    @SerializedName("translations") val translations: HashMap<String, String>? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: String? = null
)
