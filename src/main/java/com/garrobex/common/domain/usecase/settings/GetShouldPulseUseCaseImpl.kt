/*
 * Answers the pulse query by passing through the result of the repository's suspending
 * getShouldPulse, with no added logic or defaults.
 */
package com.garrobex.common.domain.usecase.settings

import com.garrobex.common.domain.repository.SettingsRepository

class GetShouldPulseUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : GetShouldPulseUseCase {
    override suspend fun execute(): Boolean {
        return settingsRepository.getShouldPulse()
    }
}
