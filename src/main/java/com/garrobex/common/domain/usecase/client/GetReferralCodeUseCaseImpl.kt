/*
 * Uses the stored login as the referral code, and falls back to an empty string when none is
 * saved.
 */
package com.garrobex.common.domain.usecase.client

import com.garrobex.common.domain.repository.SettingsRepository

class GetReferralCodeUseCaseImpl(
    private val settingsRepository: SettingsRepository
): GetReferralCodeUseCase {
    override suspend fun execute(): String {
        return settingsRepository.getLogin() ?: ""
    }
}
