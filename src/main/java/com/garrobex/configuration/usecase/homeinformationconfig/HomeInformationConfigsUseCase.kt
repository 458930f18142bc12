package com.garrobex.configuration.usecase.homeinformationconfig

import com.garrobex.configuration.data.model.HomeInformationConfig

interface HomeInformationConfigsUseCase {
    /**
     * The implementation returns the repository's configuration for this variant, or null when
     * there is none.
     */
    suspend fun execute(variant: String): HomeInformationConfig?
}
