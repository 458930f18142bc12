/*
 * Passes the owner code unchanged to the authentication repository and returns its Boolean result
 * as is. It holds no state of its own.
 */
package com.garrobex.connection.domain.usecase

import com.garrobex.connection.domain.repository.AuthenticationRepository

class CheckCognitoUserExistUseCaseImpl(
   private val authenticationRepository: AuthenticationRepository
) : CheckCognitoUserExistUseCase {
    override suspend fun execute(ownerCode: String) =
        authenticationRepository.checkCognitoUserExistence(ownerCode)
}
