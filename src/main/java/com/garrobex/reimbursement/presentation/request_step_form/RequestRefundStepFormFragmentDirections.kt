/*
 * Exposes the navigation action from the third to the fourth refund request step as a
 * NavDirections object that carries only the action id and no arguments.
 */
package com.garrobex.reimbursement.presentation.request_step_form

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.reimbursement.R

class RequestRefundStepFormFragmentDirections private constructor() {
  companion object {
    public fun actionRequestRefundStep3ToRequestRefundStep4(): NavDirections =
        ActionOnlyNavDirections(R.id.action_requestRefundStep3_to_requestRefundStep4)
  }
}
