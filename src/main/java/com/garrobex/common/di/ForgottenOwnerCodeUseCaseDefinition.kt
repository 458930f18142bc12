/*
 * Supplies a Koin definition function that builds the forgotten owner code use case, resolving the
 * configuration and client repositories from the calling scope and returning it as its interface.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.client.ForgottenOwnerCodeUseCase
import com.garrobex.common.domain.usecase.client.ForgottenOwnerCodeUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ForgottenOwnerCodeUseCaseDefinition : Function2<Scope, ParametersHolder, ForgottenOwnerCodeUseCase> {
    override fun invoke(scope: Scope, it: ParametersHolder): ForgottenOwnerCodeUseCase =
            ForgottenOwnerCodeUseCaseImpl(
                    configurationRepository = scope.get(),
                    clientRepository = scope.get()
            )
}
