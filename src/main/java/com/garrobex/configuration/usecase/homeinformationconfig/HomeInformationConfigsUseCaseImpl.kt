/*
 * Passes the variant straight to the configuration repository and returns its home-information
 * config unchanged, null included.
 */
package com.garrobex.configuration.usecase.homeinformationconfig

import com.garrobex.configuration.repository.ConfigurationRepository

class HomeInformationConfigsUseCaseImpl(private val repository: ConfigurationRepository) :
    HomeInformationConfigsUseCase {
    override suspend fun execute(variant: String) =
        repository.getHomeInformationConfig(variant)
}
