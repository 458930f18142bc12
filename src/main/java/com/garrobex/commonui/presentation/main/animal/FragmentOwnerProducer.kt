/*
 * Wraps a fragment in a function that returns it, usable as an owner producer.
 */
package com.garrobex.commonui.presentation.main.animal

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
