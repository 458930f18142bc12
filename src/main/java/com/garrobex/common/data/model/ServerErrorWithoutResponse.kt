package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * An error body that only carries a message and a status.
 */
data class ServerErrorWithoutResponse(
    @SerializedName("status") val status: Int? = null,
    @SerializedName("message") val message: String? = null,
)
