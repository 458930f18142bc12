/*
 * Looks up the privacy policy URL in the current country configuration, choosing the country whose
 * locale list contains the device's default display language. Repository failures are returned as
 * failures, and a missing URL yields NoSuchElementException.
 */
package com.garrobex.account.presentation.send_document.form.domain

import com.garrobex.core.models.CountryConfigEntity
import com.garrobex.domain.UseCase
import com.garrobex.domain.repositories.ConfigRepository
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher

class GetPrivacyPolicyUrlUseCase(
    dispatcherIO: CoroutineDispatcher,
    private val configRepository: ConfigRepository
) : UseCase<Result<String>>(dispatcherIO) {

    override suspend fun execute(): Result<String> {
        val result: Result<List<CountryConfigEntity>> = configRepository.getCurrentCountryConfig()
        if (result.isFailure) return Result.failure(result.exceptionOrNull() ?: Exception())
        // This is a language name as written in the default locale, such as English, not a code,
        // so langue values match only if they hold that name.
        val systemDisplayLanguage: String = Locale.getDefault().displayLanguage
        // First country whose locales include the system display language
        val config = result.getOrNull()
            ?.firstNotNullOfOrNull { if (it.locales.map { local -> local.langue }
                    .contains(systemDisplayLanguage)) it else null }?.config
            ?.accountParameters
            ?.privacyPolicyUrl
        // Only the first matching country is used; with no match, the result is a failure.
        return if (config != null) {
            Result.success(config)
        } else {
            Result.failure(NoSuchElementException())
        }
    }
}
