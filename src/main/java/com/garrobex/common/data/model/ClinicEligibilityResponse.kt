/*
 * Carries one clinic's eligibility flag, read from the JSON key isEligible into payvetEligible.
 */
package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

data class ClinicEligibilityResponse(
    @SerializedName("clinicId") val clinicId: String,
    @SerializedName("isEligible") val payvetEligible: Boolean
)
