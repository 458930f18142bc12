/*
 * Gives the action-only navigation from the sponsorship form to the sponsorship home screen
 * through a companion factory on a class with a private constructor.
 */
package com.garrobex.sponsorship.presentation.form

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.commonui.R

class SponsorshipFormFragmentDirections private constructor() {
  companion object {
    fun actionSponsorshipFormFragmentToSponsorshipHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_sponsorshipFormFragment_to_sponsorshipHomeFragment)
  }
}
