/*
 * Builds the action from the choices screen to the legal mentions screen as an id-only
 * NavDirections with no arguments.
 */
package com.garrobex.account.presentation.legals_mentions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.commonui.R

class LegalMentionsChoicesFragmentDirections private constructor() {
    companion object {
        fun actionLegalMentionsChoicesFragmentToLegalMentionsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_legalMentionsChoicesFragment_to_legalMentionsFragment)
    }
}
