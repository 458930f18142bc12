/*
 * Reads the stored current country configuration and converts it into an AppConfig, or yields null
 * when none is stored.
 */
package com.garrobex.configuration.usecase.countryconfig

import com.garrobex.configuration.data.model.AppConfig
import com.garrobex.configuration.repository.ConfigurationRepository

class GetCurrentConfigUseCaseImpl (private val repository: ConfigurationRepository) :
    GetCurrentConfigUseCase {
    override suspend fun execute(): AppConfig? {
        val country =  repository.getCurrentCountryConfig()
        // The null check comes first, so AppConfig.from never receives a missing country.
        return if(country != null) {
            AppConfig.from(country)
        } else {
            null
        }
    }

}
