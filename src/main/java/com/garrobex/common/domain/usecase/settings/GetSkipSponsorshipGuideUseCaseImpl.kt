/*
 * Answers the skip-guide query by calling the repository's suspending shouldSkipSponsorshipGuide
 * and returning its boolean unchanged, with no caching or transformation.
 */
package com.garrobex.common.domain.usecase.settings

import com.garrobex.common.domain.repository.SettingsRepository

class GetSkipSponsorshipGuideUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : GetSkipSponsorshipGuideUseCase {
    override suspend fun execute(): Boolean {
        return settingsRepository.shouldSkipSponsorshipGuide()
    }
}
