/*
 * Producer that returns, on every call, the same fragment it was constructed with.
 */
package com.garrobex.reimbursement.presentation.detail

import androidx.fragment.app.Fragment

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal class ReimbursementDetailFragmentSpecialViewModelDefault1(
  private val fragment: Fragment,
) : Function0<Fragment> {
  override operator fun invoke(): Fragment = fragment
}
