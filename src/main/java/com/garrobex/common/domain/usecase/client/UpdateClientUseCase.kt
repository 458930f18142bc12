/*
 * Updates the client using the parameter type nested in its implementation.
 */
package com.garrobex.common.domain.usecase.client

interface UpdateClientUseCase {
    suspend fun execute(input: UpdateClientUseCaseImpl.Param)
}
