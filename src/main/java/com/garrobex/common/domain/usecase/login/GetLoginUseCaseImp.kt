/*
 * Returns the login held by the settings repository unchanged, including null when it has none.
 */
package com.garrobex.common.domain.usecase.login

import com.garrobex.common.domain.repository.SettingsRepository

internal class GetLoginUseCaseImp(
    private val settingsRepository: SettingsRepository,
) : GetLoginUseCase {

    override fun execute(): String? = settingsRepository.getLogin()
}
