/*
 * Supplies a Koin definition function that builds the current-client use case, resolving its
 * single dependency, the client repository, from the calling scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase
import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCurrentClientUseCaseDefinition : Function2<Scope, ParametersHolder, GetCurrentClientUseCase> {
    override fun invoke(scope: Scope, it: ParametersHolder): GetCurrentClientUseCase =
            GetCurrentClientUseCaseImpl(clientRepository = scope.get())
}
