/*
 * Builds a SaveLoginUseCaseImpl for Koin, backed by the settings repository resolved from the
 * scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.login.SaveLoginUseCase
import com.garrobex.common.domain.usecase.login.SaveLoginUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the SaveLoginUseCase implementation.
 *
 * Pattern: (Scope, ParametersHolder) -> T
 */
internal object SaveLoginUseCaseFactory : (Scope, ParametersHolder) -> SaveLoginUseCase {
    /**
     * The settings repository is found by type when Koin invokes this; a missing definition makes
     * Koin throw.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SaveLoginUseCase =
        SaveLoginUseCaseImpl(
            settingsRepository = scope.get(),
        )
}
