/*
 * Declares the use case contract for listing an app's country configurations.
 */
package com.garrobex.configuration.usecase.countryconfig

import com.garrobex.configuration.data.model.CountryConfig

interface ListCountryConfigsUseCase {
    suspend fun execute(appName : String): List<CountryConfig>
}
