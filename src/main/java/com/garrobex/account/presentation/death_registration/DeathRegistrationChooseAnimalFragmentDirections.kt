/*
 * Builds the navigation action from the animal-choice step to the death-registration step. The
 * private constructor leaves only the companion factory, which takes no arguments.
 */
package com.garrobex.account.presentation.death_registration

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.commonui.R

class DeathRegistrationChooseAnimalFragmentDirections private constructor() {
  companion object {
    fun actionDeathRegistrationChooseAnimalFragmentToDeathRegistrationFragment():
        NavDirections = ActionOnlyNavDirections(R.id.action_deathRegistrationChooseAnimalFragment_to_deathRegistrationFragment)
  }
}
