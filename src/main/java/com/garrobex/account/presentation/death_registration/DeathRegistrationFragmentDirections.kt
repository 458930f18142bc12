/*
 * Gives the death-registration fragment NavDirections for its single action, which reaches the
 * confirmation activity with no arguments; the private constructor prevents instances.
 */
package com.garrobex.account.presentation.death_registration

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.commonui.R

class DeathRegistrationFragmentDirections private constructor() {
    companion object {
        fun actionDeathRegistrationFragmentToDeathRegistrationConfirmationActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_deathRegistrationFragment_to_deathRegistrationConfirmationActivity)
    }
}
