/*
 * Builds a VisitTypeEntity from its response, passing id, name and translations unchanged.
 */
package com.garrobex.common.data.transformer

import com.garrobex.common.data.model.VisitTypeResponse
import com.garrobex.common.domain.model.VisitTypeEntity

fun VisitTypeResponse.toVisitTypeEntity() = VisitTypeEntity(
    id = id,
    name = name,
    translations = translations
)
