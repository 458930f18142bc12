/*
 * Carries one client's identity, contact details, postal address, debit day and subscription
 * fields as a value record.
 */
package com.garrobex.common.domain.model

/**
 * As a data class, its equality and hashCode also cover the two mutable var fields.
 */
data class ClientEntity (
    val id: String,
    val lastName: String,
    val firstName: String,
    val civility: Int?,
    val email: String?,
    val telephone: String?,
    val cellphone: String?,
    val streetNumber: String?,
    val address1: String?,
    val address2: String?,
    val postalCode: String?,
    val city: String?,
    val country: String?,
    val debitDay: Int?,
    val visibleTerminatedContracts: Boolean,
    var payvetSubscribable: Boolean?,
    var payvetSubscriptionDate: String?,
)
