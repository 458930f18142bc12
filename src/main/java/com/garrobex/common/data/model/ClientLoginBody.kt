/*
 * Login request body that Gson serializes, holding the username, the password and a list of
 * integer brand ids.
 */
package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

data class ClientLoginBody(
    @SerializedName("password") val password: String? = null,
    @SerializedName("brands") val brands: List<Int>? = null,
    @SerializedName("username") val username: String? = null,
)
