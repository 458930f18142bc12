/*
 * Declares suspend read and write of the current country configuration list.
 */
package com.garrobex.data.config

import com.garrobex.core.models.CountryConfigEntity

interface ConfigLocalStore {
    suspend fun getCurrentCountryConfig(): List<CountryConfigEntity>
    suspend fun saveCurrentCountryConfig(countryConfigs: List<CountryConfigEntity>)
}
