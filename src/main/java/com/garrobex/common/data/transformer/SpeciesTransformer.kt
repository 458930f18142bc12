/*
 * Builds a SpeciesEntity from a response, passing translations, name and id unchanged.
 */
package com.garrobex.common.data.transformer

import com.garrobex.common.data.model.SpeciesResponse
import com.garrobex.common.domain.model.SpeciesEntity

fun SpeciesResponse.toSpeciesEntity() = SpeciesEntity(
    translations = translations,
    name = name,
    id = id
)
