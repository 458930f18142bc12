/*
 * Builds a DisconnectUseCaseImpl for Koin from a client repository and a reimbursements repository
 * found in the scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.login.DisconnectUseCase
import com.garrobex.common.domain.usecase.login.DisconnectUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for the DisconnectUseCase implementation.
 *
 * Pattern: (Scope, ParametersHolder) -> T
 */
internal object DisconnectUseCaseFactory : (Scope, ParametersHolder) -> DisconnectUseCase {
    /**
     * Both dependencies are resolved by parameter type alone, without a qualifier; Koin throws if
     * either has no definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DisconnectUseCase =
        DisconnectUseCaseImpl(
            clientRepository = scope.get(),
            reimbursementsRepository = scope.get(),
        )
}
