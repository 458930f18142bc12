/*
 * Builds EmergencyData from the current country's configuration, running on the injected IO
 * dispatcher. A missing country config or emergency section yields a failed Result with
 * NoSuchElementException. Otherwise menus are kept only if activated and their label equals an
 * EmergencyType key, and each kept menu is paired with its parsed URL.
 */
package com.garrobex.emergency.domain

import android.net.Uri
import com.garrobex.configuration.repository.ConfigurationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetEmergencyLinksUseCaseImpl(
    private val configurationRepository: ConfigurationRepository,
    private val dispatcherIO: CoroutineDispatcher
) : GetEmergencyLinksUseCase {

    override suspend fun getLinks(): Result<EmergencyData> =
        withContext(dispatcherIO) {
            configurationRepository.getCurrentCountryConfig()?.emergency?.let {
                // For example, open_chat (activated), privacy_policy (deactivated) and faq
                // (activated) give a single OPEN_CHAT pair, because faq matches no key.
                Result.success(
                    EmergencyData(
                        phoneNumber = it.phoneNumber,
                        // Menus whose label matches no known type are dropped
                        menuUrls = it.menus.filter { menu -> menu.isActivated }
                            .map { menu ->
                                EmergencyData.EmergencyType.values().firstOrNull { emergencyType ->
                                    emergencyType.getKey() == menu.label
                                }?.let { emergencyType ->
                                    Pair(emergencyType, Uri.parse(menu.url))
                                }
                            }
                            .filterNotNull()
                    )
                )
            } ?: kotlin.run {
                Result.failure(NoSuchElementException())
            }
        }
}
