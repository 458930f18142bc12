/*
 * Serves the country configuration cache-first. A stored list is returned directly; otherwise the
 * list is fetched, saved locally and returned, so later calls skip the fetch.
 */
package com.garrobex.domain.repositories

import com.garrobex.core.models.CountryConfigEntity
import com.garrobex.data.config.ConfigDataStore
import com.garrobex.data.config.ConfigLocalStore

class ConfigRepositoryImpl(
    private val configDataStore: ConfigDataStore,
    private val configLocalStore: ConfigLocalStore
) : ConfigRepository {
    override suspend fun getCurrentCountryConfig(): Result<List<CountryConfigEntity>> {
        val localConfig = configLocalStore.getCurrentCountryConfig()
        if (localConfig != null) return Result.success(localConfig)

        // No cached config: fetch it remotely and store it locally
        val remoteConfig = configDataStore.getRemoteConfigs()
        // A failed fetch is returned unchanged and nothing is saved.
        if (remoteConfig.isFailure) return remoteConfig

        // Throws if the fetch succeeded with a null value.
        val config = requireNotNull(remoteConfig.getOrNull())
        configLocalStore.saveCurrentCountryConfig(config)
        return Result.success(config)
    }
}
