/*
 * Holds a civility's name, id and translations, each null by default.
 */
package com.garrobex.common.domain.model

import java.util.HashMap

data class CivilityEntity(
    val translations: HashMap<String, String>? = null,
    val name: String? = null,
    val id: String? = null
)
