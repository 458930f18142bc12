/*
 * Declares the login contract, with animal and Crashlytics setup steps beside the main execute.
 * Execute returns two separate Results, one for the login with its contract counts and one for
 * sFMCSdkResult. This lets either step fail without hiding the other's outcome.
 */
package com.garrobex.common.domain.usecase.login

import com.garrobex.common.data.model.ClientResponse
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.core.models.ClientLoginEntity
import kotlin.Result

interface LoginUseCase {
    suspend fun initCurrentAnimal(animals: List<AnimalEntity>): List<AnimalEntity>
    suspend fun initFirebaseCrashlytics(client: ClientResponse)
    suspend fun execute(input: LoginUseCaseImpl.Param): LoginUseCaseResult

    data class LoginResult(
        val clientLogin: ClientLoginEntity,
        val shouldForceUpdatePassword: Boolean,
        val activeContractsCount: Int,
        val inactiveContractsCount: Int,
    )

    data class LoginUseCaseResult(
        val loginResult: Result<LoginResult>,
        val sFMCSdkResult: Result<Unit>,
    )
}
