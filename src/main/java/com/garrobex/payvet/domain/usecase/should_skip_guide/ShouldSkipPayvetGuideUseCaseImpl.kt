/*
 * Answers the skip-guide question by returning the settings repository's stored value directly,
 * with no logic of its own.
 */
package com.garrobex.payvet.domain.usecase.should_skip_guide

import com.garrobex.common.domain.repository.SettingsRepository

internal class ShouldSkipPayvetGuideUseCaseImpl(
    private val settingsRepository: SettingsRepository,
) : ShouldSkipPayvetGuideUseCase {

    override fun execute(): Boolean =
        settingsRepository.shouldSkipPayvetGuide()

}
