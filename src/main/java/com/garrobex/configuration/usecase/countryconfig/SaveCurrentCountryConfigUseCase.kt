/*
 * Declares the use case contract for storing the chosen country configuration.
 */
package com.garrobex.configuration.usecase.countryconfig

import com.garrobex.configuration.data.model.CountryConfig

interface SaveCurrentCountryConfigUseCase {
    suspend fun execute(countryConfig: CountryConfig)
}
