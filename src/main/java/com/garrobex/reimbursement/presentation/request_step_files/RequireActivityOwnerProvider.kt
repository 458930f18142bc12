/*
 * Returns the fragment's host activity cast to T. requireActivity throws when the fragment is not
 * attached, so call this only while attached.
 */
package com.garrobex.reimbursement.presentation.request_step_files

import androidx.fragment.app.Fragment

internal class RequireActivityOwnerProvider<T : Any?>(private val fragment: Fragment) : () -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = fragment.requireActivity() as T

}
