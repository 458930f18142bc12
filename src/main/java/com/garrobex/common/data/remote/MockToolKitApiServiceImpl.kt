/*
 * Serves fixed reference lists in place of a networked ToolKitApiService. Each method holds a JSON
 * array literal, trims its indentation and parses it into a typed list through the reified
 * fromJson extension at the bottom of the file. No state is kept between calls: every call builds
 * a new Gson and new objects, so the methods can be called in any order and any number of times.
 * The data has gaps in its ids and some null fields, so callers see those cases too.
 */
package com.garrobex.common.data.remote

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrobex.common.data.model.BreedResponse
import com.garrobex.common.data.model.CivilityResponse
import com.garrobex.common.data.model.CountryResponse
import com.garrobex.common.data.model.LanguageResponse
import com.garrobex.common.data.model.SpeciesResponse
import com.garrobex.common.data.model.VisitTypeResponse

/**
 * No override here reaches a suspension point, so each one runs to completion on the caller's
 * coroutine; the suspend modifier is required to match the interface.
 */
class MockToolKitApiServiceImpl : ToolKitApiService {
    override suspend fun species(): List<SpeciesResponse> {
        // Species ids are 1 and then 4 to 9, so look entries up by id, not by list position; for
        // example, Chat has id 4 but sits at index 1.
        val speciesJson =
            """
            [{"id":1,"name":"Chien","translations":{"fr":"Chien","nl":"Hond","es":"Perro","be":"Chien"}},{"id":4,"name":"Chat","translations":{"fr":"Chat","nl":"Kat","es":"Gato","be":"Chat"}},{"id":5,"name":"Furet","translations":{"fr":"Furet","nl":"Fret","es":"Hurón","be":"Furet"}},{"id":6,"name":"Lapin","translations":{"fr":"Lapin","nl":"Konijn","es":"Conejo","be":"Lapin"}},{"id":7,"name":"Cobaye","translations":{"fr":"Cobaye","nl":"Cavia","es":"Cobaya","be":"Cobaye"}},{"id":8,"name":"Chinchilla","translations":{"fr":"Chinchilla","nl":"Chinchilla","es":"Chinchilla","be":"Chinchilla"}},{"id":9,"name":"Perroquet","translations":{"fr":"Perroquet","nl":"Papegaai","es":"Loro","be":"Perroquet"}}]
            """.trimIndent()

        // With its explicit type argument and one parameter, this call resolves to the extension
        // below, because all of Gson's own fromJson overloads take two parameters.
        return Gson().fromJson<List<SpeciesResponse>>(speciesJson)
    }

    override suspend fun breeds(): List<BreedResponse> {
        // Each breed embeds a whole species object instead of a species id, so breed.species
        // repeats the id 1 entry from species(). All five breeds here belong to that species.
        val breedsJson =
            """
                [{"id":1,"name":"Affenpinscher","species":{"id":1,"name":"Chien","translations":{"fr":"Chien","nl":"Hond","es":"Perro","be":"Chien"}},"alimentation_group_id":1,"translations":{"fr":"Affenpinscher","nl":"Affenpinscher","es":"Affenpinscher","be":"Affenpinscher"}},{"id":2,"name":"Airedale","species":{"id":1,"name":"Chien","translations":{"fr":"Chien","nl":"Hond","es":"Perro","be":"Chien"}},"alimentation_group_id":2,"translations":{"fr":"Airedale","nl":"Airedale","es":"Airedale terrier","be":"Airedale"}},{"id":3,"name":"Akita Inu","species":{"id":1,"name":"Chien","translations":{"fr":"Chien","nl":"Hond","es":"Perro","be":"Chien"}},"alimentation_group_id":3,"translations":{"fr":"Akita Inu","nl":"Akita Inu","es":"Akitu Inu Japones","be":"Akita Inu"}},{"id":4,"name":"Alaskan Malamute","species":{"id":1,"name":"Chien","translations":{"fr":"Chien","nl":"Hond","es":"Perro","be":"Chien"}},"alimentation_group_id":3,"translations":{"fr":"Alaskan Malamute","nl":"Alaskan Malamute","es":"Alaskan Malamute","be":"Alaskan Malamute"}},{"id":5,"name":"American-Staffordshire-Terrier","species":{"id":1,"name":"Chien","translations":{"fr":"Chien","nl":"Hond","es":"Perro","be":"Chien"}},"alimentation_group_id":2,"translations":{"fr":"American-Staffordshire-Terrier","nl":"American-Staffordshire-Terrier","es":"American staffordshire terrier","be":"American-Staffordshire-Terrier"}}]
            """.trimIndent()

        return Gson().fromJson<List<BreedResponse>>(breedsJson)
    }

    override suspend fun civilities(): List<CivilityResponse> {
        val civilitiesJson =
            """
            [{"id":1,"name":"M.","translations":{"fr":"M.","nl":"Heer","es":"Sr.","be":"M."}},{"id":2,"name":"Mme","translations":{"fr":"Mme","nl":"Mevrouw","es":"Sra.","be":"Mme"}},{"id":3,"name":"Mlle","translations":{"fr":"Mlle","nl":"Mejuffrouw","es":"Srta.","be":"Mlle"}},{"id":4,"name":"Dr","translations":{"fr":"Dr","nl":"Dr","es":"Dr.","be":"Dr"}},{"id":5,"name":"M./Mme","translations":{"fr":"M./Mme","nl":"Mevr./Mej.","es":"Sr./Sra.","be":"M./Mme"}}]
            """.trimIndent()

        return Gson().fromJson<List<CivilityResponse>>(civilitiesJson)
    }

    override suspend fun countries(): List<CountryResponse> {
        // Id 2 is absent, and code "FR" appears for both id 1 and id 5, so code is not a unique
        // key. Autre has a null code and HOLLANDE has null translations, so code that reads either
        // field must handle null.
        val countriesJson =
            """
            [{"id":1,"name":"France","translations":{"fr":"France","nl":"Frankrijk","es":"Francia","be":"France"},"code":"FR"},{"id":3,"name":"Suisse","translations":{"fr":"Suisse","nl":"Zwitserland","es":"Suiza","be":"Suisse"},"code":"CH"},{"id":4,"name":"Allemagne","translations":{"fr":"Allemagne","nl":"Duitsland","es":"Alemania","be":"Allemagne"},"code":"DE"},{"id":5,"name":"DOM-TOM","translations":{"fr":"DOM-TOM","nl":"DOM-TOM","es":"DOM-TOM","be":"DOM-TOM"},"code":"FR"},{"id":6,"name":"Autre","translations":{"fr":"Autre","nl":"Overige","es":"Otros","be":"Autre"},"code":null},{"id":7,"name":"Suède","translations":{"fr":"Suède","nl":"Zweden","es":"Suecia","be":"Suède"},"code":"SE"},{"id":8,"name":"Belgique","translations":{"fr":"Belgique","nl":"België","es":"Bélgica","be":"Belgique"},"code":"BE"},{"id":9,"name":"LUXEMBOURG","translations":{"fr":"LUXEMBOURG","nl":"LUXEMBURG","es":"LUXEMBURGO","be":"LUXEMBOURG"},"code":"LU"},{"id":10,"name":"Italie","translations":{"fr":"Italie","nl":"Italië","es":"Italia","be":"Italie"},"code":"IT"},{"id":11,"name":"Espagne","translations":{"fr":"Espagne","nl":"Spanje","es":"España","be":"Espagne"},"code":"ES"},{"id":12,"name":"HOLLANDE","translations":null,"code":"HL"}]
            """.trimIndent()

        return Gson().fromJson<List<CountryResponse>>(countriesJson)
    }

    override suspend fun visitTypes(): List<VisitTypeResponse> {
        // Ids skip 8, 9, 13 and 14. Id 15 has only a French translation, with null nl, es and be
        // values, so a lookup by language code can return null.
        val visitTypesJson =
            """
            [{"id":1,"name":"Accident","translations":{"fr":"Accident","nl":"Ongeval","es":"Accidente","be":"Accident"}},{"id":2,"name":"Maladie","translations":{"fr":"Maladie","nl":"Ziekte","es":"Enfermedad","be":"Maladie"}},{"id":3,"name":"Prévention","translations":{"fr":"Prévention","nl":"Preventie","es":"Prevención","be":"Prévention"}},{"id":4,"name":"RC","translations":{"fr":"RC","nl":"BA","es":"RC","be":"RC"}},{"id":5,"name":"Déces","translations":{"fr":"Déces","nl":"Overlijden","es":"Defunción","be":"Déces"}},{"id":6,"name":"Divers","translations":{"fr":"Divers","nl":"Diversen","es":"Varios","be":"Divers"}},{"id":7,"name":"Chirurgie suite à maladie","translations":{"fr":"Chirurgie suite à maladie","nl":"Chirurgie na ziekte","es":"Cirugía por enfermedad","be":"Chirurgie suite à maladie"}},{"id":10,"name":"Alimentation","translations":{"fr":"Alimentation","nl":"Voeding","es":"Alimentación","be":"Alimentation"}},{"id":11,"name":"Dysplasie","translations":{"fr":"Dysplasie","nl":"Dysplasie","es":"Displasia","be":"Dysplasie"}},{"id":12,"name":"Prévention CDA","translations":{"fr":"Prévention CDA","nl":"Prévention CDA","es":"Prevención CDA","be":"Prévention CDA"}},{"id":15,"name":"Veto du coeur","translations":{"fr":"DON VETOS DU COEUR","nl":null,"es":null,"be":null}},{"id":16,"name":"Type du devis sinistre en cours","translations":{"fr":"Type du devis sinistre en cours","nl":"Type du devis sinistre en cours","es":"Type du devis sinistre en cours","be":"Type du devis sinistre en cours"}}]
            """.trimIndent()

        return Gson().fromJson<List<VisitTypeResponse>>(visitTypesJson)
    }

    override suspend fun languages(): List<LanguageResponse> {
        // These codes include "en", but the translation maps in the other lists carry only fr, nl,
        // es and be keys. For example, looking up "en" in a species' translations finds no entry.
        val languagesJson =
            """
            [{"id":1,"name":"francais","code":"fr","locale":"fr_FR"},{"id":2,"name":"anglais","code":"en","locale":"en_EN"},{"id":3,"name":"néerlandais","code":"nl","locale":"nl_BE"},{"id":4,"name":"wallon","code":"be","locale":"fr_BE"},{"id":5,"name":"Espagnol","code":"es","locale":"es_ES"}]
            """.trimIndent()

        return Gson().fromJson<List<LanguageResponse>>(languagesJson)
    }
}

/**
 * The anonymous TypeToken subclass records T with its type arguments, for example
 * List<SpeciesResponse>. Because the function is inline and T is reified, that full type is
 * captured at each call site. Passing List::class.java instead would lose the element type, and
 * Gson would fill the list with LinkedTreeMap values rather than SpeciesResponse objects. Inside
 * the body, the two-argument fromJson(json, type) call resolves to Gson's member method that takes
 * a Type, not back to this extension.
 */
inline fun <reified T> Gson.fromJson(json: String): T = fromJson(json, object : TypeToken<T>() {}.type)
