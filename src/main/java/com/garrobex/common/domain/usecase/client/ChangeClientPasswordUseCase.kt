/*
 * Changes a client's password, given optional token and auth values for the reset path.
 */
package com.garrobex.common.domain.usecase.client

interface ChangeClientPasswordUseCase {
    suspend fun execute(password: String, token: String?, auth: String?)
}
