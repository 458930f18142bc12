/*
 * Declares a suspending lookup on a login that yields a ResultState of String.
 */
package com.garrobex.connection.domain.usecase

import com.garrobex.domain.ResultState

interface IsOldUserUseCase {
    suspend fun execute(login: String): ResultState<String>
}
