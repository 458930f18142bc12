/*
 * Requests recovery of a forgotten owner code for a given policy number.
 */
package com.garrobex.common.domain.usecase.client

interface ForgottenOwnerCodeUseCase {
    suspend fun execute(policyNumber: String)
}
