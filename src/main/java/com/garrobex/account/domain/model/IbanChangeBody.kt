package com.garrobex.account.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Body class to change Iban
 */
data class IbanChangeBody(

    @SerializedName("ibanCountryCode")
    val ibanCountryCode: String,

    @SerializedName("ibanKey")
    val ibanKey: String,

    @SerializedName("ibanBban")
    val ibanBban: String,

    @SerializedName("customer")
    val customer: String,

    @SerializedName("ribType")
    val ribType: String,

    @SerializedName("ribReason")
    val ribReason: String,

    @SerializedName("sepaCreditorIdentifier")
    val sepaCreditorIdentifier: String,

    @SerializedName("startDateValidity")
    val startDateValidity: String

    )
