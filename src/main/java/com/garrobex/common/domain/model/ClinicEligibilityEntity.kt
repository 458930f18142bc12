/*
 * Pairs an id with a non-null payvetEligible flag and compares by reference, not by value.
 */
package com.garrobex.common.domain.model

class ClinicEligibilityEntity (
    val id: String,
    val payvetEligible: Boolean,
)
