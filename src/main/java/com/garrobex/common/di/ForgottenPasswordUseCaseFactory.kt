/*
 * Builds a ForgottenPasswordUseCaseImpl for Koin from the configuration and client repositories
 * held by the scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.login.ForgottenPasswordUseCase
import com.garrobex.common.domain.usecase.login.ForgottenPasswordUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the ForgottenPasswordUseCase implementation.
 *
 * Pattern: (Scope, ParametersHolder) -> T
 */
internal object ForgottenPasswordUseCaseFactory : (Scope, ParametersHolder) -> ForgottenPasswordUseCase {
    /**
     * Both repositories are resolved by type when this runs; a missing definition makes Koin throw
     * instead of returning a use case.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ForgottenPasswordUseCase =
        ForgottenPasswordUseCaseImpl(
            configurationRepository = scope.get(),
            clientRepository = scope.get(),
        )
}
