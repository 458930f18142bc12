/*
 * Provides the navigation action from the contract-selection step to the next refund step, as
 * directions that carry no arguments.
 */
package com.garrobex.reimbursement.presentation.request_select_contract

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.garrobex.reimbursement.R

class RequestRefundStepSelectContractFragmentDirections private constructor() {
  companion object {
    fun actionRequestRefundStep0ToRequestRefundStep1(): NavDirections =
        ActionOnlyNavDirections(R.id.action_requestRefundStep0_to_requestRefundStep1)
  }
}
