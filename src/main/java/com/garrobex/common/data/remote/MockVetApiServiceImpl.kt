/*
 * Stands in for VetApiService by returning a fixed list of vets and one fixed clinic, both parsed
 * from JSON literals with the reified Gson.fromJson extension from the same package. Neither
 * method reads clinicId, so every id gets the same data.
 */
package com.garrobex.common.data.remote

import com.google.gson.Gson
import com.garrobex.common.data.model.ClinicResponse
import com.garrobex.common.data.model.VetResponse
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

class MockVetApiServiceImpl : VetApiService {
    override suspend fun clinicVets(clinicId: String): List<VetResponse> {
        // coroutineScope returns the value of its last expression, the parsed list. delay(0)
        // returns without waiting; a positive value would make each call wait that many
        // milliseconds.
        return coroutineScope {
            delay(0)
            val clinicVets =
                """
                [{"id":59630,"civility":"3","last_name":"ARNAUDIN"},{"id":72220,"civility":"4","last_name":"BERTHELIN"},{"id":46338,"civility":"4","last_name":"CASTELOR"},{"id":15209,"civility":"4","last_name":"DORVALE"},{"id":25510,"civility":"4","last_name":"ESTRADIN"},{"id":43901,"civility":"4","last_name":"FAVRELLE"},{"id":46339,"civility":"3","last_name":"GARNIERO"},{"id":59628,"civility":"3","last_name":"HOULMET"},{"id":59629,"civility":"3","last_name":"IVORAN"},{"id":31760,"civility":"4","last_name":"JOURDEL"}]
                """.trimIndent()
            Gson().fromJson<List<VetResponse>>(clinicVets)
        }
    }

    override suspend fun clinic(clinicId: String): ClinicResponse {
        return coroutineScope {
            delay(0)
            val response =
                """
                {"id":46564,"name":"CLINIQUE VETERINAIRE","address1":"10 RUE DE L'EXEMPLE","address2":"","postal_code":"99999","city":"EXEMPLEVILLE","country":"1","telephone":"0100000000","email":"","email_contact":null,"siren":null,"vet_contact":null,"asv_contact":null,"url":null,"iban_country_code":"","iban_key":"","iban_bban":"","full_iban":"","bic":null,"payvet_eligible":true}
                """.trimIndent()
            Gson().fromJson<ClinicResponse>(response)
        }
    }
}
