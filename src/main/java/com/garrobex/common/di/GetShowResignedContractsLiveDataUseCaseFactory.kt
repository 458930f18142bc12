/*
 * Produces GetShowResignedContractsLiveDataUseCase, with the ContractRepository resolved from the
 * Koin scope as its sole dependency.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.repository.contract.ContractRepository
import com.garrobex.common.domain.usecase.GetShowResignedContractsLiveDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * SetShowResignedContractsUseCaseFactory takes the same repository type. Whether both get one
 * instance depends on how ContractRepository is registered.
 */
internal object GetShowResignedContractsLiveDataUseCaseFactory :
    Function2<Scope, ParametersHolder, GetShowResignedContractsLiveDataUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetShowResignedContractsLiveDataUseCase {
        return GetShowResignedContractsLiveDataUseCase(scope.get<ContractRepository>())
    }
}
