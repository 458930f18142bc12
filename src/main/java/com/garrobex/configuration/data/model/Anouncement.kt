/*
 * Maps one JSON object through Gson into text fields, Boolean flags and a nested ButtonAction,
 * with warning_message as the only key renamed for Kotlin.
 */
package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only prod and staging are var, so they can be reassigned after parsing, while every other
 * property is read-only.
 */
data class Anouncement(

    @SerializedName("prod")
    var prod: Boolean,

    @SerializedName("staging")
    var staging: Boolean,

    @SerializedName("button")
    val button: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("locale")
    val locale: String,

    @SerializedName("signature")
    val signature: String,

    @SerializedName("subtitle")
    val subtitle: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("variant")
    val variant: String,

    @SerializedName("warning_message")
    val warningMessage: String,

    @SerializedName("blocking")
    val blocking: Boolean,

    @SerializedName("buttonAction")
    val buttonAction: ButtonAction
)
