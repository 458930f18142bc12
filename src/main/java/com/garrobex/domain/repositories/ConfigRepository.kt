/*
 * Contract for loading the current country configuration list as a result.
 */
package com.garrobex.domain.repositories

import com.garrobex.core.models.CountryConfigEntity

interface ConfigRepository {
    suspend fun getCurrentCountryConfig(): Result<List<CountryConfigEntity>>
}
