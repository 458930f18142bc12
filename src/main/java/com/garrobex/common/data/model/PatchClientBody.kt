package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * Fields of a client update; Gson leaves null fields out, so only what is set is changed.
 */
data class PatchClientBody(
    @SerializedName("email") val email: String? = null,
    @SerializedName("telephone") val telephone: String? = null,
    @SerializedName("cellphone") val cellphone: String? = null,
    @SerializedName("gsm") val gsm: String? = null,
    @SerializedName("street_number") val streetNumber: String? = null,
    @SerializedName("address1") val address1: String? = null,
    @SerializedName("address2") val address2: String? = null,
    @SerializedName("postal_code") val postalCode: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("country") val country: Int? = null,
    @SerializedName("payvet_subscribable") val payvetSubscribable: Boolean? = null,
    @SerializedName("payvet_optin") val payvetOptin: Boolean? = null,
    @SerializedName("password") val password: String? = null,
)
