/*
 * Suspending use-case base: execute moves to the IO dispatcher and runs the subclass's
 * createCoroutine there, so blocking work inside it stays off the caller's thread.
 */
package com.garrobex.common.domain.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class CoroutineUseCase<in REQUEST, out RESPONSE> :
    CoroutineInteractor<REQUEST, RESPONSE> {

    override suspend fun execute(input: REQUEST?): Either<Failure, RESPONSE> {
        // lancement de la couroutine sur le thread IO
        return withContext(Dispatchers.IO) {
            createCoroutine(input)
        }
    }

    abstract suspend fun createCoroutine(input: REQUEST?): Either<Failure, RESPONSE>
}
