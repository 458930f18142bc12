/*
 * Contract for looking up a clinic's eligibility data by clinic id.
 */
package com.garrobex.common.domain.usecase.clinic

import com.garrobex.common.domain.model.ClinicEligibilityEntity

interface GetClinicUseCase {
    suspend fun execute(clinicId: String): ClinicEligibilityEntity
}
