package com.garrobex.common.domain.model

import java.util.HashMap

/**
 * Entité métier représentant une espèce animale.
 */
data class SpeciesEntity(
    val translations: HashMap<String, String>? = null,
    val name: String? = null,
    val id: String? = null
)
