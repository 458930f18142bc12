/*
 * Builds the navigation actions that lead away from the sponsorship home screen. Each function
 * wraps one action id from the commonui resources in a NavDirections that carries no arguments.
 * The private constructor leaves the companion functions as the only entry point.
 */
package com.garrobex.sponsorship.presentation.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.commonui.R

class SponsorshipHomeFragmentDirections private constructor() {
    companion object {
        fun actionSponsorshipHomeFragmentToSponsorshipFormFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_sponsorshipHomeFragment_to_sponsorshipFormFragment)

        fun actionSponsorshipHomeFragmentToSponsorshipSlidesFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_sponsorshipHomeFragment_to_sponsorshipSlidesFragment)

        fun actionSponsorshipHomeFragmentToSponsorshipReferralFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_sponsorshipHomeFragment_to_sponsorshipReferralFragment)

        /**
         * Used by SponsorshipHomeFragment when the home menu item is pressed.
         */
        fun actionSponsorshipHomeFragmentToAccountFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_sponsorshipHomeFragment_to_accountFragment)
    }
}
