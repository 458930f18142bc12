/*
 * Sends a forgotten-password request for a login, passing along the brands of the current country
 * configuration. Any failure is logged with this class's name and then rethrown to the caller.
 */
package com.garrobex.common.domain.usecase.login

import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.configuration.repository.ConfigurationRepository
import timber.log.Timber

internal class ForgottenPasswordUseCaseImpl(
    private val configurationRepository: ConfigurationRepository,
    private val clientRepository: ClientRepository,
) : ForgottenPasswordUseCase {

    override suspend fun execute(login: String) {
        try {
            // If there is no current country config, the !! throws a NullPointerException, which
            // the catch logs and rethrows like any other failure.
            val brands = configurationRepository.getCurrentCountryConfig()!!.brands
            clientRepository.clientForgottenPassword(login, brands)
        } catch (e: Exception) {
            Timber.e(e, this::class.java.simpleName)
            throw e
        }
    }
}
