/*
 * Holds a token payload's iat, nbf, exp and id claims, each read by Gson as a String.
 */
package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

data class JwtPayload(
    @SerializedName("iat") val iat: String,
    @SerializedName("nbf") val nbf: String,
    @SerializedName("exp") val exp: String,
    @SerializedName("id") val id: String
)
