/*
 * Fetches the account menu for a variant by handing the request straight to the configuration
 * repository.
 */
package com.garrobex.configuration.usecase.accountmenu

import com.garrobex.configuration.data.model.AccountMenu
import com.garrobex.configuration.repository.ConfigurationRepository

class GetAccountMenuUseCaseImpl(private val repository: ConfigurationRepository): GetAccountMenuUseCase {
    /**
     * Null when no menu matches the variant.
     */
    override suspend fun execute(variant: String): AccountMenu? {
        // The variant is passed through unchanged, and any null comes from the repository.
        return repository.getAccountMenu(variant)
    }
}
