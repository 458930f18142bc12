/*
 * Immutable holder of six required string fields, including an access token and signature.
 */
package com.garrobex.common.domain.model

data class MCAuthenticationEntity(
    val accessToken: String,
    val instanceUrl: String,
    val id: String,
    val tokenType: String,
    val issuedAt: String,
    val signature: String
)
