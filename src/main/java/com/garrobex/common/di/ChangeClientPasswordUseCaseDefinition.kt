/*
 * Supplies a Koin definition function that builds the password-change use case, resolving its
 * client repository and client login data source from the calling scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.client.ChangeClientPasswordUseCase
import com.garrobex.common.domain.usecase.client.ChangeClientPasswordUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChangeClientPasswordUseCaseDefinition : Function2<Scope, ParametersHolder, ChangeClientPasswordUseCase> {
    override fun invoke(scope: Scope, it: ParametersHolder): ChangeClientPasswordUseCase = ChangeClientPasswordUseCaseImpl(
            clientRepository = scope.get(),
            clientLoginDataSource = scope.get()
    )
}
