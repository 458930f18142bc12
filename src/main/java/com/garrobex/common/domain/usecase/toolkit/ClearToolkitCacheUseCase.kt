/*
 * Declares a suspending operation that clears the toolkit cache and returns nothing.
 */
package com.garrobex.common.domain.usecase.toolkit

interface ClearToolkitCacheUseCase {
    suspend fun execute()
}
