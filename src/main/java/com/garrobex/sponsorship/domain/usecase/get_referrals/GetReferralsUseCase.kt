/*
 * Declares the entry point for loading a client's referrals, optionally bypassing cached data.
 */
package com.garrobex.sponsorship.domain.usecase.get_referrals

import com.garrobex.sponsorship.domain.model.AppReferralEntity

interface GetReferralsUseCase {
    suspend fun execute(forceRefresh: Boolean, clientId: String): List<AppReferralEntity>
}
