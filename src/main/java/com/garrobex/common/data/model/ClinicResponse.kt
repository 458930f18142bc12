package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * Clinic response DTO from API (flat structure)
 */
data class ClinicResponse(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("address1")
    val address1: String? = null,

    @SerializedName("address2")
    val address2: String? = null,

    @SerializedName("post_code")
    val postCode: String? = null,

    @SerializedName("city")
    val city: String? = null,

    @SerializedName("country")
    val country: String? = null,

    @SerializedName("telephone")
    val telephone: String? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("email_contact")
    val emailContact: String? = null,

    @SerializedName("siren")
    val siren: String? = null,

    @SerializedName("vet_contact")
    val vetContact: String? = null,

    @SerializedName("asv_contact")
    val asvContact: String? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("iban_country_code")
    val ibanCountryCode: String? = null,

    @SerializedName("iban_key")
    val ibanKey: String? = null,

    @SerializedName("iban_bban")
    val ibanBban: String? = null,

    @SerializedName("bic")
    val bic: String? = null,

    @SerializedName("staff")
    val staff: String? = null,

    @SerializedName("full_iban")
    val fullIban: String? = null,

    @SerializedName("iban")
    val iban: String? = null,

    @SerializedName("payvet_eligible")
    val payvetEligible: Boolean
)
