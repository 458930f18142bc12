/*
 * Gives Koin a SaveSkipRefundGuideUseCase built straight from the concrete class, with the
 * SettingsRepository taken from the resolving scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.repository.SettingsRepository
import com.garrobex.common.domain.usecase.SaveSkipRefundGuideUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveSkipRefundGuideUseCaseFactory :
    Function2<Scope, ParametersHolder, SaveSkipRefundGuideUseCase> {
    /**
     * ShouldSkipRefundGuideUseCaseFactory builds its use case from the same SettingsRepository
     * type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SaveSkipRefundGuideUseCase {
        return SaveSkipRefundGuideUseCase(settingsRepository = scope.get<SettingsRepository>())
    }
}
