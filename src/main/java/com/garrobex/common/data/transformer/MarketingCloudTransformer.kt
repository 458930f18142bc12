/*
 * Converts Marketing Cloud authentication and customer responses into domain entities by copying
 * fields unchanged; the two mappers share no state.
 */
package com.garrobex.common.data.transformer

import com.garrobex.common.data.model.MarketingCloudAuthenticationResponse
import com.garrobex.common.data.model.MarketingCloudCustomerResponse
import com.garrobex.common.domain.model.MCAuthenticationEntity
import com.garrobex.common.domain.model.MCCustomerEntity

fun MarketingCloudAuthenticationResponse.toMCAuthenticationEntity() = MCAuthenticationEntity(
    accessToken = accessToken,
    instanceUrl = instanceUrl,
    id = id,
    tokenType = tokenType,
    issuedAt = issuedAt,
    signature = signature
)

/**
 * The customer entity is built from the response id alone.
 */
fun MarketingCloudCustomerResponse.toMCCustomerEntity() = MCCustomerEntity(
    id = this.id
)
