/*
 * Builds the navigation action from the slides guide to the sponsorship form. The class cannot be
 * instantiated, and the action carries no arguments.
 */
package com.garrobex.sponsorship.presentation.slides

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.commonui.R

class SponsorshipSlidesFragmentDirections private constructor() {
  companion object {
    fun actionSponsorshipSlidesFragmentToSponsorshipFormFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_sponsorshipSlidesFragment_to_sponsorshipFormFragment)
  }
}
