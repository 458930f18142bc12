/*
 * Sends a sponsorship request by first reading the current country configuration, the current
 * client and the referral code, then passing them to the sponsorship repository with the caller's
 * details. The client id and brand come from these reads, not from the input.
 */
package com.garrobex.sponsorship.domain.usecase.send_sponsorship_request

import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase
import com.garrobex.common.domain.usecase.client.GetReferralCodeUseCase
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.sponsorship.domain.repository.SponsorshipRepository
import com.garrobex.sponsorship.domain.usecase.send_sponsorship_request.SendSponsorshipRequestUseCase.Param

import timber.log.Timber

class SendSponsorshipRequestUseCaseImpl(
    private val configurationRepository: ConfigurationRepository,
    private val sponsorshipRepository: SponsorshipRepository,
    private val currentClientUseCase: GetCurrentClientUseCase,
    private val getReferralCodeUseCase: GetReferralCodeUseCase
) : SendSponsorshipRequestUseCase {
    override suspend fun execute(input: Param){
        try {
            val getCurrentCountryConfig = configurationRepository.getCurrentCountryConfig()
            val currentClient = currentClientUseCase.execute()
            val referralCode = getReferralCodeUseCase.execute()
            // Throws NullPointerException when there is no current client, before anything is
            // sent.
            val clientId = currentClient!!.id
            // Uses the first configured brand; throws when the configuration is null or its brands
            // list is empty.
            val brand =  getCurrentCountryConfig!!.brands.first().toInt()
            sponsorshipRepository.sendSponsorship(
                clientId,
                input.sponsor_id,
                input.last_name,
                input.first_name,
                input.email,
                referralCode,
                brand
            )
        }catch (e: Exception) {
            // Logs with the class's simple name, then rethrows so callers still see every failure.
            Timber.e(e, javaClass.simpleName)
            throw e
        }
    }

}
