/*
 * Declares the use case contract for reading the current app configuration.
 */
package com.garrobex.configuration.usecase.countryconfig

import com.garrobex.configuration.data.model.AppConfig

interface GetCurrentConfigUseCase {
    suspend fun execute(): AppConfig?
}
