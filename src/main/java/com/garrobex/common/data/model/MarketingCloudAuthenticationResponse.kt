package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * Salesforce's OAuth token answer.
 */
data class MarketingCloudAuthenticationResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("instance_url") val instanceUrl: String,
    @SerializedName("id") val id: String,
    @SerializedName("token_type") val tokenType: String,
    @SerializedName("issued_at") val issuedAt: String,
    @SerializedName("signature") val signature: String,
)
