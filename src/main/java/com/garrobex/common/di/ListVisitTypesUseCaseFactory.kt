/*
 * Builds ListVisitTypesUseCaseImpl, returned as its ListVisitTypesUseCase interface, with the
 * ToolkitRepository from the Koin scope passed positionally.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.repository.ToolkitRepository
import com.garrobex.common.domain.usecase.toolkit.ListVisitTypesUseCase
import com.garrobex.common.domain.usecase.toolkit.ListVisitTypesUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ListVisitTypesUseCaseFactory :
    Function2<Scope, ParametersHolder, ListVisitTypesUseCase> {
    /**
     * Creates a fresh instance on each call. A missing ToolkitRepository definition makes get
     * throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ListVisitTypesUseCase {
        return ListVisitTypesUseCaseImpl(
            scope.get<ToolkitRepository>(),
        )
    }
}
