package com.garrobex.common.domain.model

import java.util.HashMap

/**
 * Entité métier représentant un type de visite.
 */
data class VisitTypeEntity(
    val id: String? = null,
    val name: String? = null,
    val translations: HashMap<String, String>? = null
)
