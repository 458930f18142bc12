/*
 * Fetches six toolkit reference lists from the repository at the same time and waits for all of
 * them, discarding the results; any failure is logged under the class name and passed on to the
 * caller.
 */
package com.garrobex.common.domain.usecase.toolkit

import com.garrobex.common.domain.repository.ToolkitRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class LoadToolkitUseCaseImpl(
    private val toolkitRepository: ToolkitRepository
) : LoadToolkitUseCase {
    override suspend fun execute() {
        try {
            // Inside this scope, a failure in one async cancels the other fetches and is thrown
            // out of the scope.
            coroutineScope {
                awaitAll(
                    async { toolkitRepository.getBreeds() },
                    async { toolkitRepository.getCivilities() },
                    async { toolkitRepository.getCountries() },
                    async { toolkitRepository.getLanguages() },
                    async { toolkitRepository.getSpecies() },
                    async { toolkitRepository.getVisitTypes() }
                )
            }
        } catch (e: Exception) {
            Timber.e(e, this@LoadToolkitUseCaseImpl::class.java.simpleName)
            // Rethrowing makes execute fail, so logging here does not hide the error.
            throw e
        }
    }
}
