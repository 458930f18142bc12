package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * A customer account found for a login; an empty last connection date means a new customer.
 */
data class OldUserResponse(
    @SerializedName("idClient") val idClient: String? = null,
    @SerializedName("dateLastConnection") val dateLastConnection: String? = null,
)
