package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * A language of the toolkit lists, e.g. {"id":1,"name":"francais","code":"fr","locale":"fr_FR"}.
 */
data class LanguageResponse(
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("locale") val locale: String? = null,
)
