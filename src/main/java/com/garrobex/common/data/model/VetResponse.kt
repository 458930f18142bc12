package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * A vet of a clinic's staff; civility is the id of a toolkit civility.
 */
data class VetResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("civility") val civility: String? = null,
)
