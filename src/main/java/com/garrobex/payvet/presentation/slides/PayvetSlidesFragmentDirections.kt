/*
 * Builds the two navigation actions the slides screen can take, each an argument-free
 * ActionOnlyNavDirections wrapping an action id. The private constructor leaves the companion
 * factories as the only entry point.
 */
package com.garrobex.payvet.presentation.slides

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.payvet.R

class PayvetSlidesFragmentDirections private constructor() {
  companion object {
    fun actionPayvetSlidesFragmentToPayvetCGVFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_payvetSlidesFragment_to_payvetCGVFragment)

    fun actionPayvetSlidesFragmentToPayvetCGVSummaryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_payvetSlidesFragment_to_payvetCGVSummaryFragment)
  }
}
