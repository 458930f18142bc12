/*
 * Builds a GetShouldPulseUseCaseImpl for Koin around the settings repository found in the scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.settings.GetShouldPulseUseCase
import com.garrobex.common.domain.usecase.settings.GetShouldPulseUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the GetShouldPulseUseCase implementation.
 *
 * Pattern: (Scope, ParametersHolder) -> T
 */
internal object GetShouldPulseUseCaseFactory : (Scope, ParametersHolder) -> GetShouldPulseUseCase {
    /**
     * The settings repository is matched by type with no qualifier; Koin throws if it has no
     * definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GetShouldPulseUseCase =
        GetShouldPulseUseCaseImpl(
            settingsRepository = scope.get(),
        )
}
