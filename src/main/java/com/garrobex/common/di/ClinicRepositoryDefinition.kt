/*
 * Creates the clinic repository. It resolves the API service and the clinics and login data
 * sources from the scope and pairs them with a clinic cache built on each call.
 */
package com.garrobex.common.di

import com.garrobex.common.data.local.cache.CoroutineCacheImpl
import com.garrobex.common.data.local.cache.GenericCacheDataSourceImpl
import com.garrobex.common.data.remote.ClientApiService
import com.garrobex.common.domain.repository.clinic.ClinicRepository
import com.garrobex.common.domain.repository.clinic.ClinicRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ClinicRepositoryDefinition : Function2<Scope, ParametersHolder, ClinicRepository> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ClinicRepository {
        // The validity duration handed to CoroutineCacheImpl is 86400000 ms, which is 24 ×
        // 3,600,000. A second invoke gets a separate cache object.
        return ClinicRepositoryImpl(
            clientApiService = scope.get<ClientApiService>(),
            clinicsDataSource = scope.get(),
            clientLoginDataSource = scope.get(),
            clinicsCacheDataSource = GenericCacheDataSourceImpl(
                cacheTag = "clinicsCacheDataSource",
                // one day in milliseconds
                cache = CoroutineCacheImpl(validityDuration = 86400000L)
            )
        )
    }
}
