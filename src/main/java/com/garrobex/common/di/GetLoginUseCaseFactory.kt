/*
 * Builds a GetLoginUseCaseImp for Koin, backed only by the settings repository resolved from the
 * scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.login.GetLoginUseCase
import com.garrobex.common.domain.usecase.login.GetLoginUseCaseImp
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory pour injecter GetLoginUseCase via Koin.
 */
internal object GetLoginUseCaseFactory : (Scope, ParametersHolder) -> GetLoginUseCase {
    /**
     * The settings repository is resolved by type at call time; Koin throws if it is undefined.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GetLoginUseCase =
        GetLoginUseCaseImp(
            settingsRepository = scope.get(),
        )
}
