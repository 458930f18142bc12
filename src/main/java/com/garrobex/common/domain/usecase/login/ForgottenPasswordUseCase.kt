/*
 * Contract for asking for a forgotten-password action for a given login.
 */
package com.garrobex.common.domain.usecase.login

interface ForgottenPasswordUseCase {
    suspend fun execute(login: String)
}
