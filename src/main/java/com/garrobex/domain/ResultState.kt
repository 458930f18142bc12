/*
 * Represents a computation's state as not started, loading with optional previous data, succeeded
 * with data, or failed with a throwable.
 */
package com.garrobex.domain

sealed class ResultState<out T> {
    data object Uninitialized : ResultState<Nothing>()
    data class Loading<T>(val data: T? = null) : ResultState<T>()
    data class Success<T>(val data: T) : ResultState<T>()
    data class Failure(val exception: Throwable) : ResultState<Nothing>()

    fun getOrNull(): T? = if (this is Success) this.data else null
    fun errorOrNull(): Throwable? = if (this is Failure) this.exception else null
    /**
     * Loading counts as unfinished.
     */
    fun isFinish(): Boolean = this is Failure || this is Success
}
