/*
 * Supplies a Koin definition function that builds GetDisplayPayvetCGUUseCaseImpl, resolving the
 * configuration and client repositories from the calling scope and returning it typed as its
 * interface.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.GetDisplayPayvetCGUUseCase
import com.garrobex.common.domain.usecase.GetDisplayPayvetCGUUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetDisplayPayvetCGUUseCaseDefinition : Function2<Scope, ParametersHolder, GetDisplayPayvetCGUUseCase> {
    override fun invoke(scope: Scope, it: ParametersHolder): GetDisplayPayvetCGUUseCase =
            GetDisplayPayvetCGUUseCaseImpl(
                    configurationRepository = scope.get(),
                    clientRepository = scope.get()
            )
}
