/*
 * Holds the navigation action from the files step to the confirmation activity. The private
 * constructor leaves the companion function as the only entry point, and it returns directions
 * that carry only the action id, with no arguments.
 */
package com.garrobex.reimbursement.presentation.request_step_files

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.reimbursement.R

class RequestRefundStepFilesFragmentDirections private constructor() {
  companion object {
    fun actionRequestRefundStep4ToRequestRefundStepConfirmationActivity(): NavDirections =
        ActionOnlyNavDirections(R.id.action_requestRefundStep4_to_requestRefundStepConfirmationActivity)
  }
}
