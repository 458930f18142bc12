/*
 * Creates LoadToolkitUseCaseImpl behind the LoadToolkitUseCase interface and injects the
 * ToolkitRepository found in the resolving Koin scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.repository.ToolkitRepository
import com.garrobex.common.domain.usecase.toolkit.LoadToolkitUseCase
import com.garrobex.common.domain.usecase.toolkit.LoadToolkitUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadToolkitUseCaseFactory :
    Function2<Scope, ParametersHolder, LoadToolkitUseCase> {
    /**
     * The countries, visit types, civilities and cache-clearing factories in this package also
     * depend on ToolkitRepository.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoadToolkitUseCase {
        return LoadToolkitUseCaseImpl(
            toolkitRepository = scope.get<ToolkitRepository>(),
        )
    }
}
