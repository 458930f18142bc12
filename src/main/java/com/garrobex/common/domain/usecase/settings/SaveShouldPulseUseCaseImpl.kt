/*
 * Stores the enable flag through saveShouldPulse without suspending, while the matching read in
 * GetShouldPulseUseCaseImpl suspends.
 */
package com.garrobex.common.domain.usecase.settings

import com.garrobex.common.domain.repository.SettingsRepository

class SaveShouldPulseUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : SaveShouldPulseUseCase {
    override fun execute(enable: Boolean) {
        settingsRepository.saveShouldPulse(enable)
    }
}
