package com.garrobex.configuration.usecase.homeinformationconfig

import com.garrobex.configuration.data.model.HomeInformationConfig

interface HomeInformationConfigsUseCase {
    /**
     * The result is never null; the implementation returns the repository's configuration for this
     * variant.
     */
    suspend fun execute(variant: String): HomeInformationConfig
}
