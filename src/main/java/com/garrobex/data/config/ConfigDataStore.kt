/*
 * Declares the suspend contract for fetching country configuration entities remotely.
 */
package com.garrobex.data.config

import com.garrobex.core.models.CountryConfigEntity

interface ConfigDataStore {
    suspend fun getRemoteConfigs(): Result<List<CountryConfigEntity>>
}
