/*
 * Returns the current client's eligibility as reported by the payvet repository.
 */
package com.garrobex.common.domain.usecase.client

import com.garrobex.common.domain.model.ClientEligibilityEntity

interface GetPayvetElegibilityClientUseCase {
    suspend fun execute(): ClientEligibilityEntity
}
