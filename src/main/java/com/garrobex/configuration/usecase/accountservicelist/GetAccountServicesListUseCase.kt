/*
 * Declares the use case contract for fetching account services by variant.
 */
package com.garrobex.configuration.usecase.accountservicelist

import com.garrobex.configuration.data.model.AccountServices

interface GetAccountServicesListUseCase {
    suspend fun execute(variant: String): AccountServices?
}
