/*
 * Copies the response token unchanged into a new TokenEntity instance.
 */
package com.garrobex.common.data.transformer

import com.garrobex.common.domain.model.TokenEntity
import com.garrobex.data.models.TokenResponse

fun TokenResponse.toTokenEntity() = TokenEntity(
    token = token
)
