/*
 * Holds a username and password, read by Gson from the same-named JSON keys.
 */
package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName

data class AppUser(
    @SerializedName("password")
    val password: String,
    @SerializedName("username")
    val username: String
)
