/*
 * Gives the reset screen its single argument-free navigation action to the first login step.
 */
package com.garrobex.connection.presentation.cognito

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.connection.R

class CognitoPasswordResetFragmentDirections private constructor() {
    companion object {
        fun actionCognitoPasswordResetFragmentToCognitoLoginStep1(): NavDirections = ActionOnlyNavDirections(R.id.action_cognitoPasswordResetFragment_to_cognitoLoginStep1)
    }
}
