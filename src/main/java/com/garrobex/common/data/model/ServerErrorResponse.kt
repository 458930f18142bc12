package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * An error body of the back end: HTTP status, message and, for form errors, the messages of each
 * field.
 */
data class ServerErrorResponse(
    @SerializedName("status") val status: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("fields") val fields: HashMap<String, HashMap<String, String>>? = null,
)
