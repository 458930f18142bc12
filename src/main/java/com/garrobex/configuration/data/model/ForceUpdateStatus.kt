/*
 * Forced-update status from Gson: an active flag with button, description, variant and locale
 * strings.
 */
package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName

data class ForceUpdateStatus(
    @SerializedName("active")
    var active: Boolean,
    @SerializedName("button")
    val button: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("variant")
    val variant: String,
    @SerializedName("locale")
    val locale: String
)
