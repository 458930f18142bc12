/*
 * Holds one contract's values in a Kotlin data class, so equals, hashCode and copy() are generated
 * from every constructor property.
 */
package com.garrobex.common.domain.model

/**
 * Only id, policyNumber and the four Boolean flags are non-null; callers must handle null for
 * every other property, options included.
 */
data class Contract(
    val id: String,
    val name: String?,
    val identification: String?,
    val policyNumber: String,
    val color: String?,
    val monthlyTotalPrice: Double?,
    val effectiveDate: String?,
    val renewalDate: String?,
    val cancelDate: String?,
    val excess: Double?,
    val excessType: String?,
    val supportRate: Double?,
    val annualUpperLimit: Double?,
    val preventionAnnualUpperLimit: Double?,
    val accidentAnnualUpperLimit: Double?,
    val illnessAnnualUpperLimit: Double?,
    val options: List<Option>?,
    val isActive: Boolean,
    val main: Boolean,
    val death: Boolean,
    val payvetEligible: Boolean,
)
