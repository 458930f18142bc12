/*
 * Describes a country whose four properties all default to null, so CountryEntity() with no
 * arguments is valid.
 */
package com.garrobex.common.domain.model

import java.util.HashMap

data class CountryEntity(
    val code: String? = null,
    val translations: HashMap<String, String>? = null,
    val name: String? = null,
    val id: String? = null,
)
