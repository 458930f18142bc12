package com.garrobex.common.data.transformer

import com.garrobex.common.data.model.CivilityResponse
import com.garrobex.common.utils.getTranslation
import com.garrobex.common.domain.model.CivilityEntity

/**
 * Keeps the translations alongside the single name picked by getName.
 */
fun CivilityResponse.toCivilityEntity(): CivilityEntity {
    return CivilityEntity(
        translations = this.translations,
        name = this.getName(),
        id = this.id
    )
}

/**
 * The name in the device's language (then French), else the plain name.
 */
private fun CivilityResponse.getName(): String? = translations?.getTranslation() ?: name
