/*
 * Holds the username and password fields, which Gson serializes under the same JSON keys.
 */
package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName

data class LoginBody(
    @SerializedName("password")
    val password: String,
    @SerializedName("username")
    val username: String
)
