/*
 * Builds the navigation action from the referral list to the sponsorship form, an action with no
 * arguments, identified by a resource ID from commonui.
 */
package com.garrobex.sponsorship.presentation.list

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.commonui.R

class SponsorshipReferralFragmentDirections private constructor() {
    companion object {
        fun actionSponsorshipReferralFragmentToSponsorshipFormFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_sponsorshipReferralFragment_to_sponsorshipFormFragment)
    }
}
