/*
 * Checks a login body locally, with no network call, and either returns a fixed client id or
 * throws an HttpException carrying a server-style error. Each failing input gets an entry under
 * "login" or "password" in the fields map, and that map is serialized to JSON as the error body.
 */
package com.garrobex.common.data.remote

import com.garrobex.common.data.model.ClientLoginBody
import com.garrobex.common.data.model.ClientLoginResponse
import com.garrobex.common.data.model.ServerErrorResponse
import com.garrobex.common.utils.toJsonString
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response

internal suspend fun clientLogin(body: ClientLoginBody): ClientLoginResponse {
    delay(0L)
    // The username "000000" simulates a rejected login
    val okUsername = body.username != "000000"
    // A null or empty password fails, and any other value passes.
    val okPassword = body.password.isNullOrEmpty().not()
    if (okUsername.not() || okPassword.not()) {
        var fields = hashMapOf<String, HashMap<String, String>>()
        val errorUsername = "Test login failed"
        val errorPassword = "Ne peut pas être vide"
        // Example: username "000000" with password "x" takes the second branch, so the map holds
        // only the "login" entry.
        when {
            okUsername && okPassword.not() -> {
                fields = hashMapOf(
                    "password" to hashMapOf(Pair("useless", errorPassword))
                )
            }
            okUsername.not() && okPassword -> {
                fields = hashMapOf(
                    "login" to hashMapOf(Pair("useless", errorUsername))
                )
            }
            okUsername.not() && okPassword.not() -> {
                fields = hashMapOf(
                    Pair("login", hashMapOf(Pair("useless", errorUsername))),
                    Pair("password", hashMapOf(Pair("useless", errorPassword)))
                )
            }
        }
        val serverErrorResponse = ServerErrorResponse(
            fields = fields,
            message = "MOCK ERROR",
            status = 666
        )
        val message = serverErrorResponse.toJsonString()
        // The same status 666 is given to Response.error, so the exception's code matches the
        // serialized status field.
        throw HttpException(Response.error<String>(666, message!!.toResponseBody("text".toMediaTypeOrNull())))
    } else {
        // Any username other than "000000" with a non-empty password reaches this branch and gets
        // the same fixed id.
        return ClientLoginResponse(
            clientLoginId = "MOCKED_ID_CLIENT",
            photoUrl = "not null"
        )
    }
}
