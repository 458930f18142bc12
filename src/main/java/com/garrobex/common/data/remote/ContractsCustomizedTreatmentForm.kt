/*
 * Builds a PdfResponse by parsing a constant JSON string with Gson, so no request is sent and
 * every call gives equal content.
 */
package com.garrobex.common.data.remote

import com.google.gson.Gson
import com.garrobex.common.data.model.PdfResponse
import kotlinx.coroutines.delay

internal suspend fun contractsCustomizedTreatmentForm(): PdfResponse {
    delay(0L)
    val json = """{"content-type":"application/pdf","content":"JVBERi0xLjQKMyAwIG9iago8PC9UeXBlIC9QYWdlCi9QYXJlbnQgMSAw=="}"""
    return Gson().fromJson(json, PdfResponse::class.java)
}
