/*
 * Matches the stored current country against the app's unfiltered country list by variant,
 * re-saves that match, and returns it with the list.
 */
package com.garrobex.configuration.usecase.countryconfig

import com.garrobex.configuration.data.model.CountryConfig
import com.garrobex.configuration.repository.ConfigurationRepository

class SelectCountryConfigUseCaseImpl (private val repository: ConfigurationRepository): SelectCountryConfigUseCase {
    override suspend fun execute(appName: String): Pair<CountryConfig?, List<CountryConfig>> {
        val countries = repository.listCountries(appName)

        // With nothing stored, it returns a null selection and saves nothing.
        val countryToPreselected = repository.getCurrentCountryConfig()
            ?: return Pair(null,countries)

        // first throws NoSuchElementException when no listed country shares the stored variant.
        val preselectedCountry = countries.first{ it.variant == countryToPreselected.variant}

        repository.saveCurrentCountryConfig(preselectedCountry)

        return Pair(preselectedCountry,countries)
    }
}
