/*
 * Builds SetShowResignedContractsUseCase from the ContractRepository resolved in the Koin scope.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.repository.contract.ContractRepository
import com.garrobex.common.domain.usecase.SetShowResignedContractsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetShowResignedContractsUseCaseFactory :
    Function2<Scope, ParametersHolder, SetShowResignedContractsUseCase> {
    /**
     * GetShowResignedContractsLiveDataUseCaseFactory takes the same repository type, so the pair
     * share one dependency type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetShowResignedContractsUseCase {
        return SetShowResignedContractsUseCase(scope.get<ContractRepository>())
    }
}
