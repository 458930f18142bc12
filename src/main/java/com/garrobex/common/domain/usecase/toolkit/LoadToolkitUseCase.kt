/*
 * Declares a suspending operation that loads the toolkit and returns no value.
 */
package com.garrobex.common.domain.usecase.toolkit

interface LoadToolkitUseCase {
    suspend fun execute()
}
