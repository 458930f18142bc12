/*
 * Answers the query by returning the repository's one-shot payvet dialog disable flag unchanged,
 * read synchronously, with no caching here.
 */
package com.garrobex.common.domain.usecase.settings

import com.garrobex.common.domain.repository.SettingsRepository

class GetPayvetDialogHasBeenDisplayedUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : GetPayvetDialogHasBeenDisplayedUseCase {
    override fun execute(): Boolean {
        return settingsRepository.getDisableOneShotDialogPayvet()
    }
}
