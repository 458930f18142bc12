/*
 * Builds argument-less navigation actions from the home screen; the private constructor leaves the
 * companion functions as the only way to get them.
 */
package com.garrobex.reimbursement.presentation.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.commonui.R

class ReimbursementsHomeFragmentDirections private constructor() {
  companion object {
    /**
     * Each call returns a new directions object wrapping an action id from the shared commonui
     * resources.
     */
    fun actionHomeFragmentToRefundListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_refundListFragment)

    fun actionRefundFragmentToPayvetCGUFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_refundFragment_to_payvetCGUFragment)
  }
}
