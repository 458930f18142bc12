/*
 * Gson-mapped model holding brand ids, branding, a policy number and a URL; each field defaults to
 * null, so any of them may be left unset.
 */
package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

data class ForgottenLoginBody(
    @SerializedName("brands")
    val brands: List<Int>? = null,
    @SerializedName("branding")
    val branding: BrandingResponse? = null,
    @SerializedName("policy_number")
    val policyNumber: String? = null,
    @SerializedName("url")
    val url: String? = null
)
