/*
 * Implements the skip-guide operation by passing the hide flag unchanged to the settings
 * repository's save call.
 */
package com.garrobex.payvet.domain.usecase.save_skip

import com.garrobex.common.domain.repository.SettingsRepository

internal class SaveSkipPayvetGuideUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : SaveSkipPayvetGuideUseCase {

    override fun execute(hide: Boolean) = settingsRepository.saveShouldSkipPayvetGuide(hide)

}
