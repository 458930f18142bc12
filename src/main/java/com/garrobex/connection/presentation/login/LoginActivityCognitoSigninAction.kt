/*
 * On success, opens the Cognito sign-in screen and finishes the login activity; a false result
 * leaves the activity untouched.
 */
package com.garrobex.connection.presentation.login

import com.garrobex.connection.presentation.cognito.CognitoSigninActivity

internal class LoginActivityCognitoSigninAction(private val activity: LoginActivity) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            activity.startActivity(CognitoSigninActivity.createIntent(activity))
            activity.finish()
        }
    }
}
