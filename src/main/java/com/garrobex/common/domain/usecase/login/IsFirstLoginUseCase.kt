/*
 * Contract that tells whether the given login is logging in for the first time.
 */
package com.garrobex.common.domain.usecase.login

interface IsFirstLoginUseCase {
    fun execute(login: String): Boolean
}
