/*
 * Supplier that calls requireActivity on every invocation, so it throws while the fragment is
 * detached.
 */
package com.garrobex.connection.presentation.cognito

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class RequireActivityProvider(private val fragment: Fragment) : () -> FragmentActivity by {
    fragment.requireActivity()
}
