/*
 * Builds a VetEntity copying id and lastName; the response civility becomes civilityId.
 */
package com.garrobex.common.data.transformer

import com.garrobex.common.data.model.VetResponse
import com.garrobex.common.domain.model.VetEntity

fun VetResponse.toVetEntity() = VetEntity(
    id = id,
    lastName = lastName,
    civilityId = civility
)
