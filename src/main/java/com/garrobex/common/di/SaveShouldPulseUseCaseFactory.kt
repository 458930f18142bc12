/*
 * Builds a SaveShouldPulseUseCaseImpl for Koin around the settings repository taken from the
 * scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.settings.SaveShouldPulseUseCase
import com.garrobex.common.domain.usecase.settings.SaveShouldPulseUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the SaveShouldPulseUseCase implementation.
 *
 * Pattern: (Scope, ParametersHolder) -> T
 */
internal object SaveShouldPulseUseCaseFactory : (Scope, ParametersHolder) -> SaveShouldPulseUseCase {
    /**
     * Koin resolves the settings repository by type at call time and throws if none is defined.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SaveShouldPulseUseCase =
        SaveShouldPulseUseCaseImpl(
            settingsRepository = scope.get(),
        )
}
