/*
 * Holds a civility entry read from JSON by Gson: its id, its name and its string-keyed
 * translations.
 */
package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class CivilityResponse(
    @SerializedName("translations") val translations: HashMap<String, String>? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: String? = null,
)
