/*
 * Provides GetCountriesUseCase by building its Impl around the ToolkitRepository resolved from the
 * current Koin scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.repository.ToolkitRepository
import com.garrobex.common.domain.usecase.toolkit.GetCountriesUseCase
import com.garrobex.common.domain.usecase.toolkit.GetCountriesUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCountriesUseCaseFactory :
    Function2<Scope, ParametersHolder, GetCountriesUseCase> {
    /**
     * If the scope holds no ToolkitRepository definition, Koin's get throws here and no use case
     * is produced.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetCountriesUseCase {
        return GetCountriesUseCaseImpl(
            toolkitRepository = scope.get<ToolkitRepository>()
        )
    }
}
