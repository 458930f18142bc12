/*
 * Creates the navigation action that leads from product details to the reimbursement schedule
 * fragment, carrying coverageId in its arguments. Because the constructor is private, callers
 * reach the action only through the companion factory.
 */
package com.garrobex.reimbursement.presentation.detail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garrobex.commonui.R

class ReimbursementDetailFragmentDirections private constructor() {
    private data class ActionProductDetailsToReimbursementScheduleFragment(
        val coverageId: String
    ) : NavDirections {
        /**
         * The action id is taken from the commonui resources, not from this module's R.
         */
        public override val actionId: Int =
                R.id.action_product_details_to_reimbursement_schedule_fragment

        public override val arguments: Bundle
            get() {
                // The getter builds a fresh Bundle on each access.
                val result: Bundle = Bundle()
                result.putString("coverageId", this.coverageId)
                return result
            }
    }

    companion object {
        fun actionProductDetailsToReimbursementScheduleFragment(coverageId: String): NavDirections =
                ActionProductDetailsToReimbursementScheduleFragment(coverageId)
    }
}
