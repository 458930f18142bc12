/*
 * Declares a suspending yes-or-no check that takes an owner code.
 */
package com.garrobex.connection.domain.usecase

interface CheckCognitoUserExistUseCase {
    suspend fun execute(ownerCode: String): Boolean
}
