/*
 * Sponsorship request payload serialized by Gson. Email, sponsor_id, brand and referralCode are
 * required, while the names and branding may be null, and referralCode can be reassigned.
 */
package com.garrobex.sponsorship.domain.model

import com.google.gson.annotations.SerializedName

data class SponsorshipBody(
    @SerializedName("email") val email: String,
    @SerializedName("last_name") val last_name: String?,
    @SerializedName("first_name") val first_name: String?,
    @SerializedName("sponsor_id") val sponsor_id: Int,
    @SerializedName("brand") val brand: Int,
    @SerializedName("referralCode") var referralCode: String,
    @SerializedName("branding") val branding: BrandingBody? = null
)
