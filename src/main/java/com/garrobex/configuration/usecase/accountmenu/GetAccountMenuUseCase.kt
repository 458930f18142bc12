/*
 * Declares the use case contract for fetching an account menu by variant.
 */
package com.garrobex.configuration.usecase.accountmenu

import com.garrobex.configuration.data.model.AccountMenu

interface GetAccountMenuUseCase {
    suspend fun execute(variant: String): AccountMenu?
}
