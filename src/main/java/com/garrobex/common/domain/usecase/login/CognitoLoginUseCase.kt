/*
 * Contract for the login flow. execute returns the login outcome together with a separate outcome
 * for the marketing SDK, and helpers cover crash reporting and current-animal setup.
 */
package com.garrobex.common.domain.usecase.login

import com.garrobex.common.data.model.ClientResponse
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.core.models.ClientLoginEntity

import kotlin.Result

interface CognitoLoginUseCase {

    suspend fun execute(input: CognitoLoginUseCaseImpl.Param): CognitoLoginUseCaseResult

    suspend fun initFirebaseCrashlytics(client: ClientResponse)
    suspend fun initCurrentAnimal(animals: List<AnimalEntity>): List<AnimalEntity?>

    /**
     * Each part is its own Result, so login and SDK setup can succeed or fail independently.
     */
    data class CognitoLoginUseCaseResult(
        val loginResult: Result<CognitoLoginResult>,
        val sFMCSdkResult: Result<Any?>
    )

    data class CognitoLoginResult(
        val clientLogin: ClientLoginEntity,
        val shouldForceUpdatePassword: Boolean,
        val activeContractsCount: Int,
        val inactiveContractsCount: Int,
    )
}
