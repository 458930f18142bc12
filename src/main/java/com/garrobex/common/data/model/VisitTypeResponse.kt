package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * A claim (visit) type of the toolkit lists; translations maps language codes to names.
 */
data class VisitTypeResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("translations") val translations: HashMap<String, String>? = null,
)
