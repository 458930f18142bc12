/*
 * Builds the navigation action from the refunds list to the refund detail screen. The constructor
 * is private, so callers must go through the companion factory. It returns NavDirections that
 * carry the action id and a bundle holding the reimbursement string.
 */
package com.garrobex.reimbursement.presentation.list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garrobex.commonui.R

class ReimbursementsListFragmentDirections private constructor() {
  private data class ActionRefundListFragmentToRefundDetailFragment(
    val reimbursementEntity: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_refundListFragment_to_refundDetailFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The key must match the argument name the detail destination reads.
      result.putString("reimbursementEntity", this.reimbursementEntity)
      return result
    }
  }

  companion object {
    fun actionRefundListFragmentToRefundDetailFragment(reimbursementEntity: String): NavDirections =
        ActionRefundListFragmentToRefundDetailFragment(reimbursementEntity)
  }
}
