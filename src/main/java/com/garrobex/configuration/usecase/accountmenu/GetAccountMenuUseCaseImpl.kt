package com.garrobex.configuration.usecase.accountmenu

import com.garrobex.configuration.data.model.AccountMenu
import com.garrobex.configuration.repository.ConfigurationRepository

class GetAccountMenuUseCaseImpl(private val repository: ConfigurationRepository): GetAccountMenuUseCase {
    /**
     * This narrows the interface's nullable return to non-null, so callers of this class never get
     * null.
     */
    override suspend fun execute(variant: String): AccountMenu  {
        return repository.getAccountMenu(variant)
    }
}
