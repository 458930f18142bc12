/*
 * Wraps a fragment as a no-argument function that returns that same fragment.
 */
package com.garrobex.account.presentation.death_registration

import androidx.fragment.app.Fragment

class DeathRegistrationFragmentOwnerProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke() = fragment
}
