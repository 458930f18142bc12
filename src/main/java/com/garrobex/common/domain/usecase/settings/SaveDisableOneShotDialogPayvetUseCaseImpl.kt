/*
 * Writes the given flag through saveDisableOneShotDialogPayvet, which pairs by name with the
 * getDisableOneShotDialogPayvet read in GetPayvetDialogHasBeenDisplayedUseCaseImpl.
 */
package com.garrobex.common.domain.usecase.settings

import com.garrobex.common.domain.repository.SettingsRepository

class SaveDisableOneShotDialogPayvetUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : SaveDisableOneShotDialogPayvetUseCase {
    override fun execute(disable: Boolean) {
        settingsRepository.saveDisableOneShotDialogPayvet(disable)
    }
}
