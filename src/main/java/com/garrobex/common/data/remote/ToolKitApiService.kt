/*
 * Declares parameterless Retrofit GETs that each fetch a whole reference list: languages, species,
 * breeds, countries, civilities and claim visit types.
 */
package com.garrobex.common.data.remote

import com.garrobex.common.data.model.BreedResponse
import com.garrobex.common.data.model.CivilityResponse
import com.garrobex.common.data.model.CountryResponse
import com.garrobex.common.data.model.LanguageResponse
import com.garrobex.common.data.model.SpeciesResponse
import com.garrobex.common.data.model.VisitTypeResponse
import retrofit2.http.GET

interface ToolKitApiService {

    @GET("languages")
    suspend fun languages(): List<LanguageResponse>

    @GET("species")
    suspend fun species(): List<SpeciesResponse>

    /**
     * Breeds come as one list, not per species, and each BreedResponse carries its own species.
     */
    @GET("breeds")
    suspend fun breeds(): List<BreedResponse>

    @GET("countries")
    suspend fun countries(): List<CountryResponse>

    @GET("civilities")
    suspend fun civilities(): List<CivilityResponse>

    /**
     * Visit types sit under the claims path, unlike the other lists.
     */
    @GET("claims/types")
    suspend fun visitTypes(): List<VisitTypeResponse>
}
