/*
 * Contract for refreshing configuration data for the named app.
 */
package com.garrobex.configuration.usecase.refresh

interface RefreshConfigurationUseCase {
    suspend fun execute(appName: String)
}
