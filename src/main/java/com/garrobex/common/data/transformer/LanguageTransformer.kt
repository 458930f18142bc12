/*
 * Builds a LanguageEntity from a response, passing code, name, id and locale unchanged.
 */
package com.garrobex.common.data.transformer

import com.garrobex.common.data.model.LanguageResponse
import com.garrobex.common.domain.model.LanguageEntity

fun LanguageResponse.toLanguageEntity() = LanguageEntity(
    code = code,
    name = name,
    id = id,
    locale = locale
)
