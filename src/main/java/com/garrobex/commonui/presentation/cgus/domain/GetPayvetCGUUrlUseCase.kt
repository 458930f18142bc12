/*
 * Reads the Payvet CGU link and the current country's FAQ link from configuration and wraps them
 * in a Result, failing only when the CGU link is absent.
 */
package com.garrobex.commonui.presentation.cgus.domain

import com.garrobex.commonui.presentation.cgus.PayvetCGUData
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.domain.UseCase
import kotlinx.coroutines.CoroutineDispatcher

class GetPayvetCGUUrlUseCase(
    dispatcherIo: CoroutineDispatcher,
    private val configRepository: ConfigurationRepository
) : UseCase<Result<PayvetCGUData>>(dispatcherIo) {
    override suspend fun execute(): Result<PayvetCGUData> {
        val payvetCGUUrl = configRepository.getPayvetCGU()?.url
        val faqUrl = configRepository.getCurrentCountryConfig()?.prod?.faqUrl
        // Only the CGU URL is required; a missing country config or FAQ URL still succeeds with a
        // null faqUrl.
        if (payvetCGUUrl != null) {
            return Result.success(PayvetCGUData(payvetCGUUrl, faqUrl))
        } else {
            return Result.failure(IllegalStateException())
        }
    }
}
