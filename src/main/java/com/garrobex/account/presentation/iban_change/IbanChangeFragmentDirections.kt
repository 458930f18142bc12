/*
 * Supplies the navigation action from the IBAN change screen to the account screen as a
 * NavDirections with no arguments.
 */
package com.garrobex.account.presentation.iban_change

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.garrobex.commonui.R

class IbanChangeFragmentDirections private constructor() {
  companion object {
    fun actionIbanChangeFragmentToAccountFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ibanChangeFragment_to_accountFragment)
  }
}
