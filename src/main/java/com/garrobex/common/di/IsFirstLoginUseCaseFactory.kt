/*
 * Builds an IsFirstLoginUseCaseImpl for Koin with the settings repository resolved from the scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.login.IsFirstLoginUseCase
import com.garrobex.common.domain.usecase.login.IsFirstLoginUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the IsFirstLoginUseCase implementation.
 *
 * Pattern: (Scope, ParametersHolder) -> T
 */
internal object IsFirstLoginUseCaseFactory : (Scope, ParametersHolder) -> IsFirstLoginUseCase {
    /**
     * Koin matches the settings repository by type alone and throws when no definition exists.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): IsFirstLoginUseCase =
        IsFirstLoginUseCaseImpl(
            settingsRepository = scope.get(),
        )
}
