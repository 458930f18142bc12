/*
 * Stores the given country configuration as the current one by passing it straight to the
 * repository.
 */
package com.garrobex.configuration.usecase.countryconfig

import com.garrobex.configuration.data.model.CountryConfig
import com.garrobex.configuration.repository.ConfigurationRepository

class SaveCurrentCountryConfigsUseCaseImpl(private val repository: ConfigurationRepository): SaveCurrentCountryConfigUseCase {
    override suspend fun execute(countryConfig: CountryConfig) {
       repository.saveCurrentCountryConfig(countryConfig)
    }
}
