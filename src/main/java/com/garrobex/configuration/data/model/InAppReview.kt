/*
 * Gson model for the in-app review setting: an activation flag and a minPrice integer.
 */
package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName

data class InAppReview(
    @SerializedName("activated")
    val activated: Boolean,
    @SerializedName("minPrice")
    val minPrice: Int
)
