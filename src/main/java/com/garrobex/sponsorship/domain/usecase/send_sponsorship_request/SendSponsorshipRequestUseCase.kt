/*
 * Declares the call that sends a sponsorship request built from a Param.
 */
package com.garrobex.sponsorship.domain.usecase.send_sponsorship_request

interface SendSponsorshipRequestUseCase {
    /**
     * Holds the sponsor id and the new contact's names and email; brand may be null.
     */
    data class Param(
        val sponsor_id: Int,
        val last_name: String,
        val first_name: String,
        val email: String,
        val brand: Int?
    )
    // Execute API Request
    suspend fun execute(input: Param)
}
