/*
 * Stores a login in settings. It first calls the repository's remember-if-first-time save, then
 * saves the login as the current one.
 */
package com.garrobex.common.domain.usecase.login

import com.garrobex.common.domain.repository.SettingsRepository

internal class SaveLoginUseCaseImpl(
    private val settingsRepository: SettingsRepository,
) : SaveLoginUseCase {

    override fun execute(login: String) {
        settingsRepository.saveClientLoginToRememberIfFirstTime(login)
        settingsRepository.saveLogin(login)
    }
}
