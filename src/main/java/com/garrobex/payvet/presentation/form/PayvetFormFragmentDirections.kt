/*
 * Builds the navigation actions that leave the form screen. One goes to validation with no
 * arguments; the other goes to the error screen and carries a contractId. The class cannot be
 * instantiated, and the error action type is private, so callers can only get these actions
 * through the companion factories.
 */
package com.garrobex.payvet.presentation.form

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.garrobex.payvet.R

class PayvetFormFragmentDirections private constructor() {

    companion object {
        fun actionPayvetFormFragmentToPayvetValidationFragment(
        ): NavDirections = ActionOnlyNavDirections(R.id.action_payvetFormFragment_to_payvetValidationFragment)

        fun actionPayvetFormFragmentToPayvetErrorFragment(contractId: String): NavDirections =
            ActionPayvetFormFragmentToPayvetErrorFragment(contractId)
    }

    /**
     * As a data class, two instances with the same contractId are equal. The arguments getter
     * builds a new Bundle on every read.
     */
    private data class ActionPayvetFormFragmentToPayvetErrorFragment(
        val contractId: String
    ) : NavDirections {

        override val actionId: Int = R.id.action_payvetFormFragment_to_PayvetErrorFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // The key "contractId" must match the argument name that the error destination
                // reads.
                putString("contractId", contractId)
            }
    }
}
