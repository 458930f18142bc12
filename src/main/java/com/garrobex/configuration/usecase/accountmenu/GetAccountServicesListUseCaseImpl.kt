/*
 * Fetches the account services list for a variant by delegating to the repository and passing its
 * possibly null result through unchanged.
 */
package com.garrobex.configuration.usecase.accountmenu

import com.garrobex.configuration.data.model.AccountServices
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.configuration.usecase.accountservicelist.GetAccountServicesListUseCase

/**
 * Implements the interface declared in the accountservicelist package.
 */
class GetAccountServicesListUseCaseImpl(private val repository: ConfigurationRepository): GetAccountServicesListUseCase{
    override suspend fun execute(variant: String): AccountServices? {
       return repository.getAccountServicesList(variant)
    }

}
