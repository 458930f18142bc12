/*
 * Gson model of branding data, with an optional name and locale read from JSON keys of the same
 * names.
 */
package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

data class BrandingResponse(

    @SerializedName("name") val name: String? = null,
    @SerializedName("locale") val locale: String? = null,
)
