/*
 * Error kinds for an Either's Left: no connection, a message resource id, a wrapped exception or
 * throwable, or feature subclasses.
 */
package com.garrobex.common.domain.usecase

sealed class Failure {
    object NetworkConnexion : Failure()

    data class MessageFailure(val textResources: Int) : Failure()

    data class ServerError(val exception: Exception) : Failure()

    data class SimpleThrowable(val e: Throwable) : Failure()

    /** * Extend this class for feature specific failures. */
    abstract class FeatureFailure : Failure()
}
