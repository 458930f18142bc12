/*
 * Lists an app's country configurations, returning all of them when isDevEnv("production") is true
 * and only activated ones otherwise.
 */
package com.garrobex.configuration.usecase.countryconfig

import com.garrobex.configuration.data.model.CountryConfig
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.configuration.utils.isDevEnv

class ListCountryConfigsUseCaseImpl(private val repository: ConfigurationRepository): ListCountryConfigsUseCase {
    override suspend fun execute(appName: String): List<CountryConfig> {
        val countries = repository.listCountries(appName)

        // In this branch, deactivated countries stay in the returned list.
        if(isDevEnv("production")){
            return countries
        }

        // Keeps repository order; for example, three countries with one activated yield a one-item
        // list, and an empty input yields an empty list.
        val activatedCountries = mutableListOf<CountryConfig>();
        countries.forEach{
            if(it.activated){
                activatedCountries.add(it)
            }
        }

        return activatedCountries
    }
}
