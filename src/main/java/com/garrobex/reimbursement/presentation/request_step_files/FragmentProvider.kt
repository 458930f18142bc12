/*
 * Returns the wrapped fragment as T through an unchecked cast, so the type is not checked here.
 */
package com.garrobex.reimbursement.presentation.request_step_files

import androidx.fragment.app.Fragment

internal class FragmentProvider<T : Any>(private val fragment: Fragment) : () -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = fragment as T

}
