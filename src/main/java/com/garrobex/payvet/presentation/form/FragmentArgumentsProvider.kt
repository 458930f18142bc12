/*
 * Supplies a fragment's arguments on demand, throwing IllegalStateException instead of returning
 * null when none were set.
 */
package com.garrobex.payvet.presentation.form

import android.os.Bundle

import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {

    override fun invoke() = fragment.arguments
        ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
}
