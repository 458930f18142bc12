/*
 * Describes a breed by species, name, translations, alimentation group and id, all null by
 * default.
 */
package com.garrobex.common.domain.model

import java.util.HashMap

data class BreedEntity(
    val species: SpeciesEntity? = null,
    val translations: HashMap<String, String>? = null,
    val name: String? = null,
    val alimentationGroupId: Int? = null,
    val id: String? = null
)
