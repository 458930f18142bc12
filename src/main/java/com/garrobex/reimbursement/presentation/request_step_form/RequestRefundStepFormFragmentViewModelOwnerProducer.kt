/*
 * Wraps a given fragment as a zero-argument function that returns that same fragment on every
 * call.
 */
package com.garrobex.reimbursement.presentation.request_step_form

import androidx.fragment.app.Fragment

class RequestRefundStepFormFragmentViewModelOwnerProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
