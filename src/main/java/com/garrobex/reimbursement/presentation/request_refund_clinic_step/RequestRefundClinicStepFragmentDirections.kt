/*
 * Supplies the navigation action that moves from the clinic-selection step to the next refund
 * step, as a NavDirections holding only the action id.
 */
package com.garrobex.reimbursement.presentation.request_refund_clinic_step

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.reimbursement.R

class RequestRefundClinicStepFragmentDirections private constructor() {
  companion object {
    fun actionRequestRefundStep1ToRequestRefundStep2(): NavDirections =
        ActionOnlyNavDirections(R.id.action_requestRefundStep1_to_requestRefundStep2)
  }
}
