/*
 * Contract for loading a clinic entity by its clinic id.
 */
package com.garrobex.common.domain.usecase.clinic

import com.garrobex.common.domain.model.ClinicEntity

interface GetClinicXApiUseCase {
    suspend fun execute(clinicId: String): ClinicEntity
}
