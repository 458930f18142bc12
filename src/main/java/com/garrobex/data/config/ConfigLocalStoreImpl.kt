/*
 * Stores and returns the country configuration list through the injected cache under one fixed
 * key, so each save replaces the previous list.
 */
package com.garrobex.data.config

import com.garrobex.core.models.CountryConfigEntity
import com.garrobex.data.db.cache.Cache
import com.garrobex.data.db.cache.CacheKeys

class ConfigLocalStoreImpl(
    private val cache: Cache,
) : ConfigLocalStore {

    override suspend fun getCurrentCountryConfig(): List<CountryConfigEntity> {
        return cache.read(CacheKeys.COUNTRY_CONFIG)
    }

    override suspend fun saveCurrentCountryConfig(countryConfig: List<CountryConfigEntity>) {
        cache.save(CacheKeys.COUNTRY_CONFIG, countryConfig)
    }
}
