/*
 * Provides ShouldSkipRefundGuideUseCase by passing the scope's SettingsRepository by name to the
 * concrete class constructor.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.repository.SettingsRepository
import com.garrobex.common.domain.usecase.ShouldSkipRefundGuideUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShouldSkipRefundGuideUseCaseFactory :
    Function2<Scope, ParametersHolder, ShouldSkipRefundGuideUseCase> {
    /**
     * Depends on the same repository type that SaveSkipRefundGuideUseCaseFactory injects.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShouldSkipRefundGuideUseCase {
        return ShouldSkipRefundGuideUseCase(settingsRepository = scope.get<SettingsRepository>())
    }
}
