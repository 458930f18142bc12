/*
 * Defines the sponsorship data contract used by the use cases: fetching a client's referrals as
 * app-level entities, and sending a sponsorship with the sponsor's identity, contact details,
 * referral code and brand.
 */
package com.garrobex.sponsorship.domain.repository

import com.garrobex.sponsorship.domain.model.AppReferralEntity

interface SponsorshipRepository {
    suspend fun listReferralsByClient(
        forceRefresh: Boolean,
        clientId: String
    ): List<AppReferralEntity>

    suspend fun sendSponsorship(
        clientId: String,
        sponsorId: Int,
        lastName: String,
        firstName: String,
        email: String,
        referralCode: String,
        brand: Int
    )
}
