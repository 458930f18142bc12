/*
 * Builds the Payvet repository entirely from scope bindings: three remote API services, a local
 * database, the client data source and a login data source. No cache object is created in this
 * call.
 */
package com.garrobex.common.di

import com.garrobex.common.data.local.client.ClientDataSource
import com.garrobex.common.data.remote.ClientApiService
import com.garrobex.common.data.remote.PayvetApiService
import com.garrobex.common.data.remote.PayvetXApiService
import com.garrobex.common.domain.repository.payvet.PayvetRepository
import com.garrobex.common.domain.repository.payvet.PayvetRepositoryImpl
import com.garrobex.data.db.persistence.LocalDb
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PayvetRepositoryDefinition : Function2<Scope, ParametersHolder, PayvetRepository> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PayvetRepository {
        // Explicit type arguments choose the binding for each service. Only clientLoginDataSource
        // relies on inference from the constructor's parameter type.
        return PayvetRepositoryImpl(
            clientApiService = scope.get<ClientApiService>(),
            payvetApiService = scope.get<PayvetApiService>(),
            currentAnimalDataSource = scope.get<LocalDb>(),
            clientDataSource = scope.get<ClientDataSource>(),
            payvetXApiService = scope.get<PayvetXApiService>(),
            clientLoginDataSource = scope.get()
        )
    }
}
