/*
 * Supplies the one navigation action from the visit-type refund step to the next step, as
 * NavDirections that carry no arguments.
 */
package com.garrobex.reimbursement.presentation.request_visit_type

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.reimbursement.R

class RequestRefundStepVisitTypeFragmentDirections private constructor() {
  companion object {
    fun actionRequestRefundStep2ToRequestRefundStep3(): NavDirections =
        ActionOnlyNavDirections(R.id.action_requestRefundStep2_to_requestRefundStep3)
  }
}
