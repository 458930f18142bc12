/*
 * Lazily yields a fragment's host activity on each call; requireActivity throws if the fragment is
 * unattached.
 */
package com.garrobex.connection.presentation.cognito

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

private class Slide2ActivityProvider(
    private val fragment: Fragment
) : () -> FragmentActivity {
    override operator fun invoke(): FragmentActivity = fragment.requireActivity()
}
