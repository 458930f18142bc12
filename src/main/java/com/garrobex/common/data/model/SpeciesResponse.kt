package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * A species of the toolkit lists; translations maps language codes to names.
 */
data class SpeciesResponse(
    @SerializedName("translations") val translations: HashMap<String, String>? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: String? = null,
)
