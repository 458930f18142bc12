/*
 * Maps throwables to Failure values and turns failures into user-facing text. HTTP errors become
 * ServerError, unknown hosts become NetworkConnexion, and anything else becomes SimpleThrowable.
 * For server errors, toMessage calls extractServerError, which parses the HTTP error body with
 * Gson.
 */
package com.garrobex.common.domain.error

import android.content.Context

import com.google.gson.Gson
import com.garrobex.common.R
import com.garrobex.common.data.model.ServerErrorResponse
import com.garrobex.common.data.model.ServerErrorWithoutResponse
import com.garrobex.common.domain.usecase.Either
import com.garrobex.common.domain.usecase.Failure

import java.net.UnknownHostException

import retrofit2.HttpException

/**
 * Uses the same classification as toFailure below, but wraps the result in Either.Left.
 */
fun Throwable.errorToFailure(): Either.Left<Failure> {

    return when (this) {
        is HttpException -> Either.Left(Failure.ServerError(this))
        is UnknownHostException -> Either.Left(Failure.NetworkConnexion)
        else -> Either.Left(Failure.SimpleThrowable(this))
    }

}

fun Throwable.toFailure(): Failure {

    return when (this) {
        is HttpException -> Failure.ServerError(this)
        is UnknownHostException -> Failure.NetworkConnexion
        else -> Failure.SimpleThrowable(this)
    }

}


fun Failure.toMessage(context: Context): String {
    return if (this is Failure.MessageFailure)
        context.getString(textResources)
    else if (this is Failure.ServerError) {
        val error = extractServerError(this.exception)
        // A 401 always yields the localized error_401 text, because extractServerError replaces
        // the body of any 401 with a fixed message.
        if (error?.status == 401) {
            context.getString(R.string.error_401)
        } else {
            // A null parse result or a null message falls back to the generic server error string.
            error?.message ?: context.getString(R.string.generic_error_server)
        }
    } else if (this == Failure.NetworkConnexion)
        context.getString(R.string.generic_error_noInternet)
    else if (this is Failure.SimpleThrowable)
        e.message ?: context.getString(R.string.generic_empty_message)
    else
        context.getString(R.string.generic_error_unhandled)
}

fun extractServerError(exception: Exception): ServerErrorResponse? {
    return (exception as? HttpException)?.let {

        // A 401 returns before the body is read, and this return exits extractServerError itself.
        if (it.code() == 401) {
            return ServerErrorResponse(
                    message = "Authentication failed. Check your password",
                    status = it.code()
            )
        }


        val error = it.response()?.errorBody()?.string()
        try {
            Gson().fromJson(error, ServerErrorResponse::class.java)
        } catch (e: Exception) {
            // If the body does not fit ServerErrorResponse, it is parsed again as the smaller
            // shape and copied over. A second failure yields null.
            try {
                // Fallback for error bodies that only carry a message and a status
                val err = Gson().fromJson(error, ServerErrorWithoutResponse::class.java)
                ServerErrorResponse(
                        message = err?.message,
                        status = err?.status
                )
            } catch (e: Exception) {
                null
            }
        }
    }
}
