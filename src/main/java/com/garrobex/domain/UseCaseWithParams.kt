/*
 * Invoking an instance with a parameter runs the subclass's execute with it on the injected
 * dispatcher.
 */
package com.garrobex.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class UseCaseWithParams<P, R>(private val dispatcherIO: CoroutineDispatcher) {
    suspend operator fun invoke(params: P): R {
        // Exceptions from execute propagate to the caller.
        return withContext(dispatcherIO) {
            execute(params)
        }
    }

    abstract suspend fun execute(params: P): R
}
