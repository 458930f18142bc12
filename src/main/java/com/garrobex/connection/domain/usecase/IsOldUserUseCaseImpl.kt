/*
 * Hands the login to the authentication repository's old-customer check and returns that
 * ResultState directly.
 */
package com.garrobex.connection.domain.usecase

import com.garrobex.connection.domain.repository.AuthenticationRepository

class IsOldUserUseCaseImpl(private val authenticationRepository: AuthenticationRepository) : IsOldUserUseCase {
    override suspend fun execute(login: String) = authenticationRepository.isOldCustomer(login)

}
