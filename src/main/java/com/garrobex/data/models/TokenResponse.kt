/*
 * Holds the token Gson reads from the JSON "token" field, null when absent.
 */
package com.garrobex.data.models

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("token")
    val token: String? = null
)
