/*
 * Supplies the single navigation action that moves the sign-in flow from the first slide to the
 * second, as ID-only directions.
 */
package com.garrobex.connection.presentation.cognito

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.connection.R

class CognitoSigninSlide1FragmentDirections private constructor() {
    companion object {
        fun actionCognitoSigninSlide1ToCognitoSigninSlide2(): NavDirections = ActionOnlyNavDirections(R.id.action_cognitoSigninSlide1_to_cognitoSigninSlide2)
    }
}
