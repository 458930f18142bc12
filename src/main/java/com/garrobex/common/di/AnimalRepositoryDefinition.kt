/*
 * Builds the animal repository for Koin. Each call pulls the API service, the animal data source
 * and the current-animal source from the given scope, reads the app's files directory from the
 * Android Context, and wraps a fresh one-day coroutine cache.
 */
package com.garrobex.common.di

import android.content.Context
import com.garrobex.common.data.local.animals.AnimalsDataSource
import com.garrobex.common.data.local.cache.CoroutineCacheImpl
import com.garrobex.common.data.local.cache.GenericCacheDataSourceImpl
import com.garrobex.common.data.remote.ClientApiService
import com.garrobex.common.domain.repository.animal.AnimalRepository
import com.garrobex.common.domain.repository.animal.AnimalRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AnimalRepositoryDefinition : Function2<Scope, ParametersHolder, AnimalRepository> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AnimalRepository {

        // A Context must be bound in the scope. Koin's get throws when no definition matches, so
        // the whole repository fails to build.
        val context = scope.get<Context>()
        val filesDir = context.filesDir

        return AnimalRepositoryImpl(
            clientApiService = scope.get<ClientApiService>(),
            filesDir = filesDir,
            animalsDataSource = scope.get<AnimalsDataSource>(),
            animalsCacheDataSource = GenericCacheDataSourceImpl(
                cacheTag = "animalsCacheDataSource",
                cache = CoroutineCacheImpl(
                    // one day in milliseconds
                    validityDuration = 86400000L
                )
            ),
            currentAnimalDataSource = scope.get()
        )
    }
}
