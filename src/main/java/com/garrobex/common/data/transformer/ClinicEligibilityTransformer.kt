package com.garrobex.common.data.transformer

import com.garrobex.common.data.model.ClinicEligibilityResponse
import com.garrobex.common.domain.model.ClinicEligibilityEntity

/**
 * Copies both fields unchanged. payvetEligible is renamed payVetEligible on the entity.
 */
fun ClinicEligibilityResponse.toClinicEligibilityEntity(): ClinicEligibilityEntity = ClinicEligibilityEntity(
    clinicId = clinicId,
    payVetEligible = payvetEligible
)
