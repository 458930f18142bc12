/*
 * Treats a login as first-time exactly when the settings repository reports that it has not
 * already logged in.
 */
package com.garrobex.common.domain.usecase.login

import com.garrobex.common.domain.repository.SettingsRepository

internal class IsFirstLoginUseCaseImpl(
    private val settingsRepository: SettingsRepository,
) : IsFirstLoginUseCase {
    override fun execute(login: String): Boolean = !settingsRepository.hasClientAlreadyLoggedIn(login)
}
