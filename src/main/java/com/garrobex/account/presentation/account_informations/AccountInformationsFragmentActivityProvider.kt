/*
 * Gives the fragment's host activity on demand, looked up through requireActivity on each call.
 */
package com.garrobex.account.presentation.account_informations

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class AccountInformationsFragmentActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke() = fragment.requireActivity()
}
