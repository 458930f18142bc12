/*
 * Implements country selection by handing the config straight to the configuration repository to
 * be saved as current. Repository errors reach the caller.
 */
package com.garrobex.connection.presentation.login

import com.garrobex.configuration.data.model.CountryConfig
import com.garrobex.configuration.repository.ConfigurationRepository

class SelectCountryConfigUseCaseImpl(private val repository: ConfigurationRepository) : SelectCountryConfigUseCase {

    override suspend fun execute(countryConfig: CountryConfig) {
        repository.saveCurrentCountryConfig(countryConfig)
    }
}
