/*
 * Serves six reference lists (species, breeds, civilities, countries, languages and visit types)
 * from one cache per list, calling the remote service only when that cache yields null or an empty
 * list. Each getter reads its cache under the empty-string key. On a miss it maps the service's
 * results through the matching to...Entity transformer and writes them back with set under the
 * same key. Four of the lists also expose their cache's LiveData. clearCache empties all six
 * caches, so the next call to each getter goes to the service again.
 */
package com.garrobex.common.domain.repository

import androidx.lifecycle.LiveData
import com.garrobex.common.data.local.cache.CacheDataSource
import com.garrobex.common.data.remote.ToolKitApiService
import com.garrobex.common.data.transformer.toBreedEntity
import com.garrobex.common.data.transformer.toCivilityEntity
import com.garrobex.common.data.transformer.toCountryEntity
import com.garrobex.common.data.transformer.toLanguageEntity
import com.garrobex.common.data.transformer.toSpeciesEntity
import com.garrobex.common.data.transformer.toVisitTypeEntity
import com.garrobex.common.domain.model.BreedEntity
import com.garrobex.common.domain.model.CivilityEntity
import com.garrobex.common.domain.model.CountryEntity
import com.garrobex.common.domain.model.LanguageEntity
import com.garrobex.common.domain.model.SpeciesEntity
import com.garrobex.common.domain.model.VisitTypeEntity
import timber.log.Timber

/**
 * Each cache data source holds exactly one list type, so filling or clearing one leaves the other
 * five untouched.
 */
class ToolkitRepositoryImpl(
    private val toolKitApiService: ToolKitApiService,
    private val speciesCacheDataSource: CacheDataSource<List<SpeciesEntity>>,
    private val breedsCacheDataSource: CacheDataSource<List<BreedEntity>>,
    private val civilitiesCacheDataSource: CacheDataSource<List<CivilityEntity>>,
    private val countriesCacheDataSource: CacheDataSource<List<CountryEntity>>,
    private val languagesCacheDataSource: CacheDataSource<List<LanguageEntity>>,
    private val visitTypesCacheDataSource: CacheDataSource<List<VisitTypeEntity>>
) : ToolkitRepository {

    override suspend fun getSpecies(): List<SpeciesEntity> {

        Timber.d("hello getSpecies")

        // A null cache value is folded into an empty list, so both count as a miss. A service
        // response that is itself empty is therefore never treated as cached, and the service is
        // called again on every later call.
        return (speciesCacheDataSource.get("") ?: emptyList())
            .run {
                if (isNotEmpty()) {
                    // return@run leaves only the run block, handing the cached list out as the
                    // function's result.
                    return@run this
                }

                // This plain return exits getSpecies itself, because run is inline; the result is
                // whatever set returns for the mapped list. If the service call throws, set is
                // never reached and the exception propagates to the caller.
                return speciesCacheDataSource.set("",
                    toolKitApiService.species()
                        .map { it.toSpeciesEntity() })
            }
    }

    /**
     * Returns the cache's LiveData directly and triggers no fetch, so loading from the service
     * still depends on calling getSpecies.
     */
    override fun getSpeciesLiveData(): LiveData<List<SpeciesEntity>> {
        return speciesCacheDataSource.liveData
    }

    /**
     * Breeds, civilities and countries use the same cache-then-service flow as getSpecies, each
     * with its own cache and transformer.
     */
    override suspend fun getBreeds(): List<BreedEntity> {
        Timber.d("hello getBreeds")

        return (breedsCacheDataSource.get("") ?: emptyList())
            .run {
                if (isNotEmpty()) {
                    return@run this
                }

                return breedsCacheDataSource.set("",
                    toolKitApiService.breeds()
                        .map { it.toBreedEntity() })
            }
    }

    override fun getBreedsLiveData(): LiveData<List<BreedEntity>> {
        return breedsCacheDataSource.liveData
    }

    override suspend fun getCivilities(): List<CivilityEntity> {
        Timber.d("hello getCivilities")

        return (civilitiesCacheDataSource.get("") ?: emptyList())
            .run {
                if (isNotEmpty()) {
                    return@run this
                }

                return civilitiesCacheDataSource.set("",
                    toolKitApiService.civilities()
                        .map { it.toCivilityEntity() })
            }
    }

    override fun getCivilitiesLiveData(): LiveData<List<CivilityEntity>> {
        return civilitiesCacheDataSource.liveData
    }

    override suspend fun getCountries(): List<CountryEntity> {
        Timber.d("hello getCountries")

        return (countriesCacheDataSource.get("") ?: emptyList())
            .run {
                if (isNotEmpty()) {
                    return@run this
                }

                return countriesCacheDataSource.set("",
                    toolKitApiService.countries()
                        .map { it.toCountryEntity() })
            }
    }

    override fun getCountriesLiveData(): LiveData<List<CountryEntity>> {
        return countriesCacheDataSource.liveData
    }

    /**
     * Languages and visit types follow the same flow but have no LiveData accessor in this class.
     */
    override suspend fun getLanguages(): List<LanguageEntity> {
        Timber.d("hello getLanguages")

        return (languagesCacheDataSource.get("") ?: emptyList())
            .run {
                if (isNotEmpty()) {
                    return@run this
                }

                return languagesCacheDataSource.set("",
                    toolKitApiService.languages()
                        .map { it.toLanguageEntity() })
            }
    }

    override suspend fun getVisitTypes(): List<VisitTypeEntity> {
        Timber.d("hello getVisitType")

        return (visitTypesCacheDataSource.get("") ?: emptyList())
            .run {
                if (isNotEmpty()) {
                    return@run this
                }

                return visitTypesCacheDataSource.set("",
                    toolKitApiService.visitTypes()
                        .map { it.toVisitTypeEntity() })
            }
    }

    /**
     * Clears the caches one after another; afterwards each getter's cache read misses and its next
     * call fetches from the service.
     */
    override suspend fun clearCache() {
        speciesCacheDataSource.clearCache()
        breedsCacheDataSource.clearCache()
        civilitiesCacheDataSource.clearCache()
        countriesCacheDataSource.clearCache()
        languagesCacheDataSource.clearCache()
        visitTypesCacheDataSource.clearCache()
    }
}
