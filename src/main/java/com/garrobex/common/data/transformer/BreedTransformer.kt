package com.garrobex.common.data.transformer

import com.garrobex.common.data.model.BreedResponse
import com.garrobex.common.utils.getTranslation
import com.garrobex.common.domain.model.BreedEntity

/**
 * Species is converted only when present; name comes from getName.
 */
fun BreedResponse.toBreedEntity(): BreedEntity {
    return BreedEntity(
        species = this.species?.toSpeciesEntity(),
        name = this.getName(),
        alimentationGroupId = this.alimentationGroupId,
        translations = this.translations,
        id = this.id
    )
}

/**
 * The name in the device's language (then French), else the plain name.
 */
private fun BreedResponse.getName(): String? = translations?.getTranslation() ?: name
