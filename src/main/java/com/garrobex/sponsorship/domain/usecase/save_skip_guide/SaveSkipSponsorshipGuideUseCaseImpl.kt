/*
 * Saves the skip flag by handing it straight to the settings repository, with no other logic.
 */
package com.garrobex.sponsorship.domain.usecase.save_skip_guide

import com.garrobex.common.domain.repository.SettingsRepository

class SaveSkipSponsorshipGuideUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : SaveSkipSponsorshipGuideUseCase {

    override fun execute(hide: Boolean) =
        settingsRepository.saveShouldSkipSponsorshipGuide(hide)
}
