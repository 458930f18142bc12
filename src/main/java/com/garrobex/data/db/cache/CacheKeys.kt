/*
 * Key names used with Cache; ConfigLocalStoreImpl uses COUNTRY_CONFIG.
 */
package com.garrobex.data.db.cache

object CacheKeys {

    const val CLIENT_MEMORY = "CLIENT_MEMORY"

    const val COUNTRY_CONFIG = "COUNTRY_CONFIG"

    const val TOKEN_MEMORY = "TOKEN_MEMORY"

    const val CURRENT_BRAND_MEMORY = "CURRENT_BRAND_MEMORY"
}
