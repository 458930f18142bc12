/*
 * Gson-mapped model with the same fields as ForgottenLoginBody, except that it holds a login where
 * that class holds a policy number.
 */
package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

data class ForgottenPasswordBody(
    @SerializedName("brands")
    val brands: List<Int>? = null,
    @SerializedName("branding")
    val branding: BrandingResponse? = null,
    @SerializedName("login")
    val login: String? = null,
    @SerializedName("url")
    val url: String? = null
)
