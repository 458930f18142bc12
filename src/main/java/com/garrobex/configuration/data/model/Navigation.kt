/*
 * Gson model with one boolean flag per navigation graph, mapped from snake_case JSON keys such as
 * nav_graph_account to camelCase properties.
 */
package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName

data class Navigation(
    @SerializedName("nav_graph_account")
    val navGraphAccount: Boolean,
    @SerializedName("nav_graph_animal")
    val navGraphAnimal: Boolean,
    @SerializedName("nav_graph_emergency")
    val navGraphEmergency: Boolean,
    @SerializedName("nav_graph_remboursement")
    val navGraphRemboursement: Boolean
)
