/*
 * Contract for persisting a chosen country configuration. It suspends, so callers need a
 * coroutine.
 */
package com.garrobex.connection.presentation.login

import com.garrobex.configuration.data.model.CountryConfig

interface SelectCountryConfigUseCase {

    suspend fun execute(countryConfig: CountryConfig)
}
