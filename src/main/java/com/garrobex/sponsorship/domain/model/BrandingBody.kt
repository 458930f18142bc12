/*
 * Optional Gson-serialized branding block, where name and locale both default to null.
 */
package com.garrobex.sponsorship.domain.model

import com.google.gson.annotations.SerializedName

data class BrandingBody(
    @SerializedName("name") val name: String? = null,
    @SerializedName("locale") val locale: String? = null
)
