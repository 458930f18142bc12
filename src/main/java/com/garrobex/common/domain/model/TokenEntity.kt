package com.garrobex.common.domain.model

/**
 * Entité métier représentant un token.
 */
data class TokenEntity(
    val token: String? = null
)
