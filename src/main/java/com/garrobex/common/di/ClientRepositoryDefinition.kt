/*
 * Assembles the client repository from scope-resolved dependencies plus a cache created inside
 * this call. The untyped get() calls take their type from the matching constructor parameter.
 */
package com.garrobex.common.di

import android.content.pm.ApplicationInfo
import com.garrobex.common.data.local.cache.CoroutineCacheImpl
import com.garrobex.common.data.local.cache.GenericCacheDataSourceImpl
import com.garrobex.common.data.remote.ClientApiService
import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.common.domain.repository.client.ClientRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ClientRepositoryDefinition : Function2<Scope, ParametersHolder, ClientRepository> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ClientRepository {
        // The clientCacheDataSource is constructed here rather than resolved, so each invoke
        // yields a repository with its own cache. The 86400000 ms is 24 × 60 × 60 × 1000.
        // ApplicationInfo comes from the binding qualified as "application_info", not from an
        // unqualified one.
        return ClientRepositoryImpl(
            clientApiService = scope.get<ClientApiService>(),
            cache = scope.get(),
            database = scope.get(),
            clientCacheDataSource = GenericCacheDataSourceImpl(
                cacheTag = "clientCacheDataSource",
                cache = CoroutineCacheImpl(
                    // one day in milliseconds
                    validityDuration = 86400000L
                )
            ),
            clientDataSource = scope.get(),
            getCurrentConfigUseCase = scope.get(),
            applicationInfo = scope.get<ApplicationInfo>(named("application_info"))
        )
    }
}
