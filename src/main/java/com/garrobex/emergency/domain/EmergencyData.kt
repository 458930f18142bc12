/*
 * Holds the emergency phone number and the menu links, each tagged with a type whose key matches a
 * configuration label.
 */
package com.garrobex.emergency.domain

import android.net.Uri

data class EmergencyData(
    val phoneNumber: String,
    val menuUrls: List<Pair<EmergencyType, Uri>> = emptyList()
) {
    enum class EmergencyType(private val key: String) {
        OPEN_CHAT("open_chat"),
        PRIVACY_POLICY("privacy_policy");
        fun getKey() = key
    }
}
