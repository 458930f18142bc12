/*
 * Supplies the single navigation action that moves the sign-in flow from the second slide to the
 * third, as ID-only directions.
 */
package com.garrobex.connection.presentation.cognito

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.connection.R

class CognitoSigninSlide2FragmentDirections private constructor() {
    companion object {
        fun actionCognitoSigninSlide2ToCognitoSigninSlide3(): NavDirections = ActionOnlyNavDirections(R.id.action_cognitoSigninSlide2_to_cognitoSigninSlide3)
    }
}
