/*
 * Serves a client's referrals from an in-memory cache, calling the repository only when needed and
 * remembering which client the cached list belongs to.
 */
package com.garrobex.sponsorship.domain.usecase.get_referrals

import com.garrobex.sponsorship.domain.model.AppReferralEntity
import com.garrobex.sponsorship.domain.repository.SponsorshipRepository

internal class GetReferralsUseCaseImpl(private val sponsorshipRepository: SponsorshipRepository): GetReferralsUseCase {
    // Cached referrals, reused until a refresh is forced or the client changes
    private var list: List<AppReferralEntity> = emptyList()
    private var cachedClientId: String? = null

    override suspend fun execute(forceRefresh: Boolean, clientId: String): List<AppReferralEntity> {
        // A cache hit needs a non-empty list, no forced refresh and the same client id, so an
        // empty result is fetched again on every call.
        if (list.isNotEmpty() && !forceRefresh && clientId == cachedClientId) {
            return list
        }
        else {
            list = sponsorshipRepository.listReferralsByClient(forceRefresh, clientId)
            cachedClientId = clientId
            return list
        }
    }
}
