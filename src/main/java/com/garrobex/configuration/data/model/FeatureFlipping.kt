/*
 * Feature flags read by Gson, holding one switch for the refunds home button.
 */
package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName

data class FeatureFlipping(
    @SerializedName("refunds_home_button")
    val refundsHomeButton: Boolean
)
