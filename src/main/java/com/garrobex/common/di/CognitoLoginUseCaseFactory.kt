/*
 * Builds a CognitoLoginUseCaseImpl for Koin, resolving five repositories from the scope by type
 * and the coroutine dispatcher by the "io_dispatcher" name.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.login.CognitoLoginUseCase
import com.garrobex.common.domain.usecase.login.CognitoLoginUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory pour injecter CognitoLoginUseCase via Koin.
 *
 * Fournit le dispatcher coroutine "io_dispatcher".
 */
internal object CognitoLoginUseCaseFactory : (Scope, ParametersHolder) -> CognitoLoginUseCase {
    /**
     * Each scope.get() takes its type from the constructor parameter; a missing definition makes
     * Koin throw, so no use case is built.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): CognitoLoginUseCase =
        CognitoLoginUseCaseImpl(
            clientRepository = scope.get(),
            marketingCloudRepository = scope.get(),
            configurationRepository = scope.get(),
            animalRepository = scope.get(),
            toolkitRepository = scope.get(),
            dispactcherIO = scope.get(qualifier = named("io_dispatcher")),
        )
}
