/*
 * Wraps a given fragment as a no-argument function that returns it.
 */
package com.garrobex.reimbursement.presentation.request_select_contract

import androidx.fragment.app.Fragment

class ViewModelFragmentProducer(
    private val thisViewModel: Fragment
): () -> Fragment {
    override fun invoke() = thisViewModel
}
