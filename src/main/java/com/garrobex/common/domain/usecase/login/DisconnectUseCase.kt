/*
 * Contract for a suspendable disconnect action with no input or result.
 */
package com.garrobex.common.domain.usecase.login

interface DisconnectUseCase {
    suspend fun execute()
}
