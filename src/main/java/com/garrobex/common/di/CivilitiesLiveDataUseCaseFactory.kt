/*
 * Builds a CivilitiesLiveDataUseCase for Koin by taking the ToolkitRepository out of the resolving
 * scope and passing it as the only constructor argument.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.repository.ToolkitRepository
import com.garrobex.common.domain.usecase.CivilitiesLiveDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CivilitiesLiveDataUseCaseFactory :
    Function2<Scope, ParametersHolder, CivilitiesLiveDataUseCase> {
    /**
     * Koin's get throws if the scope holds no ToolkitRepository definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CivilitiesLiveDataUseCase {
        return CivilitiesLiveDataUseCase(
            scope.get<ToolkitRepository>(),
        )
    }
}
