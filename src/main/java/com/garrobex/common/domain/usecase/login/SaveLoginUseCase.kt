/*
 * Contract for storing the login that a client has just used.
 */
package com.garrobex.common.domain.usecase.login

interface SaveLoginUseCase {
    fun execute(login: String)
}
