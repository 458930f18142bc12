/*
 * Declares the use case returning a preselected country with the full list.
 */
package com.garrobex.configuration.usecase.countryconfig

import com.garrobex.configuration.data.model.CountryConfig

interface SelectCountryConfigUseCase {
    suspend fun execute(appName: String): Pair<CountryConfig?, List<CountryConfig>>
}
