/*
 * Clears the toolkit cache at most once, guarded by a flag held in the settings repository.
 */
package com.garrobex.common.domain.usecase.toolkit

import com.garrobex.common.domain.repository.SettingsRepository
import com.garrobex.common.domain.repository.ToolkitRepository

class ClearToolkitCacheUseCaseImpl(
    private val settingsRepository: SettingsRepository,
    private val toolkitRepository: ToolkitRepository
) : ClearToolkitCacheUseCase {
    override suspend fun execute() {
        // Once the clear has been recorded, this check turns every later call into a no-op.
        if (!settingsRepository.hasToolkitCacheBeenCleared()) {
            toolkitRepository.clearCache()
            // The clear is recorded only after clearCache returns, so if clearing throws, the flag
            // stays unset and the next call tries again.
            settingsRepository.setToolkitCacheAsCleared()
        }
    }
}
