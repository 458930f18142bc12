/*
 * Builds the vet repository from the vet API service and the vets data source, each resolved from
 * the scope by explicit type.
 */
package com.garrobex.common.di

import com.garrobex.common.data.local.vets.VetsDataSource
import com.garrobex.common.data.remote.VetApiService
import com.garrobex.common.domain.repository.vet.VetRepository
import com.garrobex.common.domain.repository.vet.VetRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VetRepositoryDefinition : Function2<Scope, ParametersHolder, VetRepository> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): VetRepository {
        // Koin's get throws if either binding is missing, so both must be registered in the scope
        // this runs in.
        return VetRepositoryImpl(
            vetApiService = scope.get<VetApiService>(),
            vetsDataSource = scope.get<VetsDataSource>()
        )
    }
}
