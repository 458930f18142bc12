/*
 * Creates the toolkit repository with a scope-resolved toolkit API service and six reference-data
 * caches, for species, breeds, civilities, countries, languages and visit types, all built inside
 * this call.
 */
package com.garrobex.common.di

import com.garrobex.common.data.local.cache.CoroutineCacheImpl
import com.garrobex.common.data.local.cache.GenericCacheDataSourceImpl
import com.garrobex.common.domain.repository.ToolkitRepository
import com.garrobex.common.domain.repository.ToolkitRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * toolKitApiService is resolved with an inferred type and is the only dependency taken from the
 * scope.
 */
object ToolkitRepositoryDefinition : Function2<Scope, ParametersHolder, ToolkitRepository> {
    /**
     * Each cache pairs a distinct tag with its own CoroutineCacheImpl, so no two of the six share
     * a cache object. The 86400000 ms equals 24 × 60 × 60 × 1000. A repeated invoke builds six new
     * caches, so cached data does not carry over to a new repository instance.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ToolkitRepository {
        // Every cache below stays valid for one day (in milliseconds)
        return ToolkitRepositoryImpl(
            toolKitApiService = scope.get(),
            speciesCacheDataSource = GenericCacheDataSourceImpl(
                cacheTag = "speciesCacheDataSource",
                cache = CoroutineCacheImpl(
                    validityDuration = 86400000L
                )
            ),
            breedsCacheDataSource = GenericCacheDataSourceImpl(
                cacheTag = "breedCacheDataSource",
                cache = CoroutineCacheImpl(
                    validityDuration = 86400000L
                )
            ),
            civilitiesCacheDataSource = GenericCacheDataSourceImpl(
                cacheTag = "civilityCacheDataSource",
                cache = CoroutineCacheImpl(
                    validityDuration = 86400000L
                )
            ),
            countriesCacheDataSource = GenericCacheDataSourceImpl(
                cacheTag = "countryCacheDataSource",
                cache = CoroutineCacheImpl(
                    validityDuration = 86400000L
                )
            ),
            languagesCacheDataSource = GenericCacheDataSourceImpl(
                cacheTag = "languageCacheDataSource",
                cache = CoroutineCacheImpl(
                    validityDuration = 86400000L
                )
            ),
            visitTypesCacheDataSource = GenericCacheDataSourceImpl(
                cacheTag = "visitTypeCacheDataSource",
                cache = CoroutineCacheImpl(
                    validityDuration = 86400000L
                )
            )
        )
    }
}
