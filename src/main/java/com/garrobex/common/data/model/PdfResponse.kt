package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * A PDF sent inline: content is the Base64 of the file.
 */
data class PdfResponse(
    @SerializedName("content-type") val contentType: String? = null,
    @SerializedName("content") val content: String? = null,
)
