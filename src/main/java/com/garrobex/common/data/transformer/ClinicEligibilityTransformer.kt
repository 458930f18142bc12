package com.garrobex.common.data.transformer

import com.garrobex.common.data.model.ClinicEligibilityResponse
import com.garrobex.common.domain.model.ClinicEligibilityEntity

/**
 * Copies both fields unchanged. clinicId becomes the entity's id.
 */
fun ClinicEligibilityResponse.toClinicEligibilityEntity(): ClinicEligibilityEntity = ClinicEligibilityEntity(
    id = clinicId,
    payvetEligible = payvetEligible
)
