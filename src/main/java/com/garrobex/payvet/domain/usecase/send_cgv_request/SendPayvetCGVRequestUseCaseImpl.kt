/*
 * Runs the CGV subscription on the injected IO dispatcher. It reads the country config, resolves
 * the current client's id, subscribes that id through the Payvet repository, then reloads the
 * client with the config's brands.
 */
package com.garrobex.payvet.domain.usecase.send_cgv_request

import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.common.domain.repository.payvet.PayvetRepository
import com.garrobex.configuration.repository.ConfigurationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class SendPayvetCGVRequestUseCaseImpl(
    private val dispatcherIo: CoroutineDispatcher,
    private val payvetRepository: PayvetRepository,
    private val configRepository: ConfigurationRepository,
    private val clientRepository: ClientRepository,
) : SendPayvetCGVRequestUseCase {

    override suspend fun execute(): Result<Unit> {
        return withContext(dispatcherIo) {
            val config = configRepository.getCurrentCountryConfig()
            // If there is no current client or its id is null, this returns a failure wrapping
            // IllegalStateException before any subscribe call.
            val clientId = clientRepository.getCurrentClient()?.id
                ?: return@withContext Result.failure(IllegalStateException())
            payvetRepository.payvetSubscribe(clientId)
            clientRepository.reloadClient(config!!.brands)
            Result.success(Unit)
        }
    }
}
