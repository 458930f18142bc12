/*
 * Writes the hide flag for the refund guide to the settings repository, synchronously, when the
 * use case is executed.
 */
package com.garrobex.common.domain.usecase

import com.garrobex.common.domain.repository.SettingsRepository

class SaveSkipRefundGuideUseCase(
    private val settingsRepository: SettingsRepository
) : UseCase<SaveSkipRefundGuideUseCase.Param, Unit>() {

    override fun create(input: Param?) {
        // A null input fails fast with an exception.
        if (input == null) throw IllegalArgumentException("input param cannot be null")
        settingsRepository.saveShouldSkipRefundGuide(input.hide)
    }

    data class Param(
        val hide: Boolean
    )
}
