/*
 * Produces the death registration repository from two scope bindings: the client API service and a
 * local database resolved by inferred type.
 */
package com.garrobex.common.di

import com.garrobex.common.data.remote.ClientApiService
import com.garrobex.common.domain.repository.deathRegistration.DeathRegistrationRepository
import com.garrobex.common.domain.repository.deathRegistration.DeathRegistrationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeathRegistrationRepositoryDefinition : Function2<Scope, ParametersHolder, DeathRegistrationRepository> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DeathRegistrationRepository {
        // localDb has no explicit type argument, so Kotlin infers it from the constructor
        // parameter. If that binding is missing, Koin throws here.
        return DeathRegistrationRepositoryImpl(
            clientApi = scope.get<ClientApiService>(),
            localDb = scope.get()
        )
    }
}
