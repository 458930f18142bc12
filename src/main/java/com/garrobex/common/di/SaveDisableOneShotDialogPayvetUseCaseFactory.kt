/*
 * Supplies SaveDisableOneShotDialogPayvetUseCase to Koin as its Impl, built with the
 * SettingsRepository resolved from the scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.repository.SettingsRepository
import com.garrobex.common.domain.usecase.settings.SaveDisableOneShotDialogPayvetUseCase
import com.garrobex.common.domain.usecase.settings.SaveDisableOneShotDialogPayvetUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveDisableOneShotDialogPayvetUseCaseFactory :
    Function2<Scope, ParametersHolder, SaveDisableOneShotDialogPayvetUseCase> {
    /**
     * SettingsRepository is looked up again on each invoke, so the result uses whatever definition
     * that scope currently provides.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SaveDisableOneShotDialogPayvetUseCase {
        return SaveDisableOneShotDialogPayvetUseCaseImpl(
            settingsRepository = scope.get<SettingsRepository>(),
        )
    }
}
