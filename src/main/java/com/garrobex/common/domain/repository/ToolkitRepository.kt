/*
 * Declares access to the app's reference lists (breeds, species, countries, civilities, languages,
 * visit types) and a way to clear their cache.
 */
package com.garrobex.common.domain.repository

import androidx.lifecycle.LiveData
import com.garrobex.common.domain.model.BreedEntity
import com.garrobex.common.domain.model.CivilityEntity
import com.garrobex.common.domain.model.CountryEntity
import com.garrobex.common.domain.model.LanguageEntity
import com.garrobex.common.domain.model.SpeciesEntity
import com.garrobex.common.domain.model.VisitTypeEntity

interface ToolkitRepository {

    /**
     * Observable forms exist only for breeds, species, countries and civilities; languages and
     * visit types are offered only as one-shot suspend reads.
     */
    fun getBreedsLiveData(): LiveData<List<BreedEntity>>
    fun getSpeciesLiveData(): LiveData<List<SpeciesEntity>>
    fun getCountriesLiveData(): LiveData<List<CountryEntity>>
    fun getCivilitiesLiveData(): LiveData<List<CivilityEntity>>

    suspend fun getSpecies(): List<SpeciesEntity>
    suspend fun getBreeds(): List<BreedEntity>
    suspend fun getCountries(): List<CountryEntity>
    suspend fun getCivilities(): List<CivilityEntity>
    suspend fun getLanguages(): List<LanguageEntity>
    suspend fun getVisitTypes(): List<VisitTypeEntity>

    suspend fun clearCache()

}
