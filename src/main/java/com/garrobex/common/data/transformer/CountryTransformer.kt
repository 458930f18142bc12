/*
 * Builds a CountryEntity from a response, passing code, translations, name and id unchanged.
 */
package com.garrobex.common.data.transformer

import com.garrobex.common.data.model.CountryResponse
import com.garrobex.common.domain.model.CountryEntity

fun CountryResponse.toCountryEntity() =CountryEntity(
    code= code,
    translations = translations,
    name= name,
    id= id
)
