/*
 * Suspending contract yielding a Failure or a value; input defaults to null.
 */
package com.garrobex.common.domain.usecase

interface CoroutineInteractor<in I, out T> {
    suspend fun execute(input: I? = null): Either<Failure, T>
}
