/*
 * Builds navigation directions out of the first Cognito login step, one to password reset and one
 * to the second step. Each factory wraps a single generated action id in ActionOnlyNavDirections,
 * so no arguments go with the navigation.
 */
package com.garrobex.connection.presentation.cognito

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.garrobex.connection.R

/**
 * The private constructor leaves the companion factories as the only way to use this.
 */
class CognitoLoginStep1FragmentDirections private constructor() {
    companion object {
        fun actionCognitoLoginStep1ToCognitoPasswordResetFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_cognitoLoginStep1_to_cognitoPasswordResetFragment)

        fun actionCognitoLoginStep1ToCognitoLoginStep2Fragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_cognitoLoginStep1_to_cognitoLoginStep2Fragment)
    }
}
