/*
 * Login result read from JSON. Only the client id has no null default, so every other field may be
 * absent.
 */
package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

data class ClientLoginResponse(
    @SerializedName("id_client") val clientLoginId: String,
    @SerializedName("date_last_connexion") val dateLastConnexion: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("photo_url") val photoUrl: String? = null,
)
