/*
 * Wraps an existing Fragment as a function returning that same instance.
 */
package com.garrobex.commonui.presentation.changeanimal

import androidx.fragment.app.Fragment

class SwitchAnimalFragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
