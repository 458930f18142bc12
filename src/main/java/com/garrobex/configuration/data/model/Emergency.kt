/*
 * Emergency contact data parsed by Gson: a phone number and menu entries.
 */
package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName

data class Emergency(
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("menus")
    val menus: List<Menu> = emptyList()
) {
    /**
     * A menu entry: label, target URL and activation flag.
     */
    data class Menu(
        @SerializedName("label")
        val label: String,
        @SerializedName("is_activated")
        val isActivated: Boolean,
        @SerializedName("url")
        val url: String
    )
}
