/*
 * Runs a subclass's execute on the injected dispatcher whenever the instance is invoked.
 */
package com.garrobex.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class UseCase<T>(private val dispatcherIO: CoroutineDispatcher) {
    suspend operator fun invoke(): T {
        // Suspends the caller until execute returns.
        return withContext(dispatcherIO) {
            execute()
        }
    }

    abstract suspend fun execute(): T
}
