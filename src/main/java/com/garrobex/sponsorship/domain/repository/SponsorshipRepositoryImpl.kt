/*
 * Implements the sponsorship repository on top of the Retrofit service and reads the current
 * configuration on each call. Listing takes its brand from the config and maps each network
 * referral to an app entity. Sending builds a branding body whose locale follows the config
 * variant, then posts it with the sponsor details.
 */
package com.garrobex.sponsorship.domain.repository

import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.sponsorship.domain.model.AppReferralEntity
import com.garrobex.sponsorship.domain.model.BrandingBody
import com.garrobex.sponsorship.domain.model.SponsorshipBody
import com.garrobex.sponsorship.domain.remote.SponsorshipApiService
import java.util.Locale

internal class SponsorshipRepositoryImpl(
    private val sponsorshipApiService: SponsorshipApiService,
    private val getCurrentConfigUseCase: GetCurrentConfigUseCase
): SponsorshipRepository {
    /**
     * Requires a non-null current config with at least one brand; the first brand string is parsed
     * as an Int, so a non-numeric value throws.
     */
    override suspend fun listReferralsByClient(forceRefresh: Boolean, clientId: String): List<AppReferralEntity> =
        sponsorshipApiService.listByClient(clientId, getCurrentConfigUseCase.execute()!!.brands.first().toInt()).map { referral ->
            AppReferralEntity.from(referral)
        }

    override suspend fun sendSponsorship(
        clientId: String,
        sponsorId: Int,
        lastName: String,
        firstName: String,
        email: String,
        referralCode: String,
        brand: Int
    ) {
        // A null config or an unlisted variant throws before any request is sent; for "belgique"
        // with device language "nl" the locale is nl_BE, otherwise fr_BE.
        val config = getCurrentConfigUseCase.execute()
        // Locale sent with the branding depends on the app variant
        val brandingBody = BrandingBody(
            "garrobex",
            when (config?.variant) {
                "espagne" -> "es_ES"
                "allemagne" -> "de_DE"
                "italie" -> "it_IT"
                "france", "universal", "jimJoe", "bulleBleue" -> "fr_FR"
                "belgique" -> if (Locale.getDefault().language == "nl") "nl_BE" else "fr_BE"
                else -> throw IllegalArgumentException("Flavor not handled")
            })
        sponsorshipApiService.sendSponsorship(
            clientId, SponsorshipBody(
                email, lastName, firstName, sponsorId, brand, referralCode, brandingBody
            )
        )
    }
}
