/*
 * Fetches a clinic's eligibility record by handing the id straight to the payvet repository and
 * returning its result, with no error handling of its own.
 */
package com.garrobex.common.domain.usecase.clinic

import com.garrobex.common.domain.model.ClinicEligibilityEntity
import com.garrobex.common.domain.repository.payvet.PayvetRepository

class GetClinicUseCaseImpl(private val payvetRepository: PayvetRepository) : GetClinicUseCase {
    override suspend fun execute(clinicId: String): ClinicEligibilityEntity {
        return payvetRepository.fetchClinic(clinicId)
    }
}
