/*
 * Holds a client's login record; only id is required, the rest nullable.
 */
package com.garrobex.core.models

data class ClientLoginEntity(
    val id: String,
    val useFingerPrint: Boolean?,
    val lastConnexion: String?,
    val token: String?,
)
