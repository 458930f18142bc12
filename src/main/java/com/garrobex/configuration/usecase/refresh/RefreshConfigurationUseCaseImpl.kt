/*
 * Refreshes the repository, then replaces the saved current country with the app's listed country
 * of the same variant.
 */
package com.garrobex.configuration.usecase.refresh

import com.garrobex.configuration.repository.ConfigurationRepository

class RefreshConfigurationUseCaseImpl(private val configurationRepository: ConfigurationRepository) :
    RefreshConfigurationUseCase {
    override suspend fun execute(appName: String) {
        configurationRepository.refresh()
        // With no saved country nothing is replaced; first throws NoSuchElementException if no
        // listed country matches the variant.
        configurationRepository.getCurrentCountryConfig()?.let { currentConfig ->
            configurationRepository.listCountries(appName)
                .first { it.variant == currentConfig.variant }
                .also { configurationRepository.saveCurrentCountryConfig(it) }
        }
    }
}
