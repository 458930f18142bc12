/*
 * Builds PayvetCGVData from the current client and the production section of the current country
 * configuration. It fails with IllegalStateException when either the client or that configuration
 * is missing.
 */
package com.garrobex.payvet.presentation.cgv

import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.domain.UseCase

import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher

class GetPayvetCGVStatutXLinksUseCase(
    dispatcherIO: CoroutineDispatcher,
    private val clientRepository: ClientRepository,
    private val configRepository: ConfigurationRepository
) : UseCase<Result<PayvetCGVData>>(dispatcherIO) {
    
    override suspend fun execute(): Result<PayvetCGVData> {
        return clientRepository.getCurrentClient()?.let { client ->
            configRepository.getCurrentCountryConfig()?.prod?.let { it ->
                val isUserSubscribed = client.payvetSubscriptionDate != null
                // Locale.toString gives forms such as "fr_FR", so an account parameter matches
                // only if its locale uses exactly that format; if none matches, both links are
                // null but the result still succeeds.
                val locale = Locale.getDefault().toString()
                // Both lookups take the first matching entry, so the CGU and privacy policy links
                // always come from the same parameter.
                val cgu =
                    it.accountParameters?.find { param ->
                        param.locale == locale
                    }?.payvetCGU
                val ppu = it.accountParameters?.find { param ->
                    param.locale == locale
                }?.privacyPolicyUrl
                val faqUrl = it.faqUrl
                // The constructor takes the privacy policy link before the CGU link.
                Result.success(PayvetCGVData(isUserSubscribed, ppu, cgu, faqUrl))
            } ?: Result.failure(IllegalStateException())
        } ?: Result.failure(IllegalStateException())
    }
}
