/*
 * Holds a clinic's name, contacts, address, siren, staff and IBAN fields, plus the payvetEligible
 * flag. Only id, name and that flag are non-null.
 */
package com.garrobex.common.domain.model

/**
 * This is a plain class rather than a data class, so instances compare by reference and have no
 * copy method.
 */
class ClinicEntity (
    val id: String,
    val name: String,
    val address1: String?,
    val address2: String?,
    val postCode: String?,
    val city: String?,
    val country: String?,
    val telephone: String?,
    val email: String?,
    val emailContact: String?,
    val siren: String?,
    val vetContact: String?,
    val asvContact: String?,
    val url: String?,
    val ibanCountryCode: String?,
    val ibanKey: String?,
    val ibanBban: String?,
    val bic: String?,
    val staff: String?,
    val fullIban: String?,
    val iban: String?,
    val payvetEligible: Boolean,
)
