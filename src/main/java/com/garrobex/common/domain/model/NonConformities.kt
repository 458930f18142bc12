/*
 * Gson's SerializedName annotations bind the JSON keys description and name to these two fields.
 */
package com.garrobex.common.domain.model

import com.google.gson.annotations.SerializedName

data class NonConformities(
    @SerializedName("description")
    val description: String,
    @SerializedName("name")
    val name: String
)
