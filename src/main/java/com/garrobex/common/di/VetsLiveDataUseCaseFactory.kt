/*
 * Builds VetsLiveDataUseCase from a VetRepository and a CivilitiesLiveDataUseCase, both resolved
 * from the Koin scope, so the civilities use case must have its own definition there too.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.repository.vet.VetRepository
import com.garrobex.common.domain.usecase.CivilitiesLiveDataUseCase
import com.garrobex.common.domain.usecase.VetsLiveDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VetsLiveDataUseCaseFactory :
    Function2<Scope, ParametersHolder, VetsLiveDataUseCase> {
    /**
     * Arguments resolve left to right, VetRepository first and then the civilities use case.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): VetsLiveDataUseCase {
        return VetsLiveDataUseCase(
            scope.get<VetRepository>(),
            scope.get<CivilitiesLiveDataUseCase>(),
        )
    }
}
