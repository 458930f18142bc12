/*
 * Supplies the contract repository, whose only dependency is the client settings data source taken
 * from the scope.
 */
package com.garrobex.common.di

import com.garrobex.common.data.local.client.ClientSettingsDataSource
import com.garrobex.common.domain.repository.contract.ContractRepository
import com.garrobex.common.domain.repository.contract.ContractRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * (Scope, ParametersHolder) -> ContractRepository is the same type as Function2<Scope,
 * ParametersHolder, ContractRepository>.
 */
object ContractRepositoryDefinition : (Scope, ParametersHolder) -> ContractRepository {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ContractRepository {
        return ContractRepositoryImpl(
            clientSettingDataSource = scope.get<ClientSettingsDataSource>()
        )
    }
}
