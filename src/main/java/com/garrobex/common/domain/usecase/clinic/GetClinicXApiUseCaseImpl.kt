/*
 * Loads a clinic entity by passing the id directly to the vet repository and returning its result
 * unchanged.
 */
package com.garrobex.common.domain.usecase.clinic

import com.garrobex.common.domain.model.ClinicEntity
import com.garrobex.common.domain.repository.vet.VetRepository

class GetClinicXApiUseCaseImpl(
    private val vetRepository: VetRepository
): GetClinicXApiUseCase {
    override suspend fun execute(clinicId: String): ClinicEntity {
        return vetRepository.fetchClinic(clinicId)
    }
}
