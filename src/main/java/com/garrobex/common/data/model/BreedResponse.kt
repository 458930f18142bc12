/*
 * Describes one breed as read from JSON by Gson, nesting its species and keeping its translations
 * as a string-to-string map.
 */
package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * Every field defaults to null, so any key missing from the JSON leaves that field null.
 */
data class BreedResponse(
    @SerializedName("species") val species: SpeciesResponse? = null,
    @SerializedName("translations") val translations: HashMap<String, String>? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("alimentation_group_id") val alimentationGroupId: Int? = null,
    @SerializedName("id") val id: String? = null,
)
