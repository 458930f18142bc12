/*
 * Reads from the settings repository whether the refund guide should be skipped; it takes no
 * input.
 */
package com.garrobex.common.domain.usecase

import com.garrobex.common.domain.repository.SettingsRepository

class ShouldSkipRefundGuideUseCase(
    private val settingsRepository: SettingsRepository
) : UseCase<Void?, Boolean>() {

    override fun create(input: Void?): Boolean {
        return settingsRepository.shouldSkipRefundGuide()
    }
}
