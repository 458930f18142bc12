/*
 * Function object that returns the fragment it was built with each time it is called.
 */
package com.garrobex.connection.presentation.cognito

import androidx.fragment.app.Fragment

internal class FragmentSelf(private val fragment: Fragment) : () -> Fragment by { fragment }
