// Stand-in for Amplify Android's Auth category (com.amplifyframework.auth.AuthCategory), in the
// call forms the app uses (those of Amplify Android 1.x): each call goes to the configured plugin,
// which answers through onSuccess or onError before returning.
package com.amplifyframework.auth

import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.auth.result.AuthResetPasswordResult
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.AuthSignUpResult
import com.amplifyframework.core.Action
import com.amplifyframework.core.Consumer

class AuthCategory internal constructor() {

    internal var plugin: AWSCognitoAuthPlugin? = null
    internal var configured = false

    private fun plugin(): AWSCognitoAuthPlugin = plugin?.takeIf { configured }
        ?: throw IllegalStateException("Amplify has not been configured with an Auth plugin. Call Amplify.configure first.")

    /**
     * Only these sign-up, sign-in, session, password and sign-out calls exist in this stub, while
     * Amplify's Auth category also offers others, such as getCurrentUser and fetchUserAttributes,
     * which are not available here.
     */
    fun signUp(username: String, password: String, options: AuthSignUpOptions,
               onSuccess: Consumer<AuthSignUpResult>, onError: Consumer<AuthException>) =
        plugin().signUp(username, password, options, onSuccess, onError)

    fun confirmSignUp(username: String, confirmationCode: String,
                      onSuccess: Consumer<AuthSignUpResult>, onError: Consumer<AuthException>) =
        plugin().confirmSignUp(username, confirmationCode, onSuccess, onError)

    fun signIn(username: String?, password: String?,
               onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) =
        plugin().signIn(username, password, onSuccess, onError)

    fun confirmSignIn(confirmationCode: String,
                      onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) =
        plugin().confirmSignIn(confirmationCode, onSuccess, onError)

    fun fetchAuthSession(onSuccess: Consumer<AuthSession>, onError: Consumer<AuthException>) =
        plugin().fetchAuthSession(onSuccess, onError)

    fun resetPassword(username: String,
                      onSuccess: Consumer<AuthResetPasswordResult>, onError: Consumer<AuthException>) =
        plugin().resetPassword(username, onSuccess, onError)

    fun confirmResetPassword(newPassword: String, confirmationCode: String,
                             onSuccess: Action, onError: Consumer<AuthException>) =
        plugin().confirmResetPassword(newPassword, confirmationCode, onSuccess, onError)

    fun updatePassword(oldPassword: String, newPassword: String,
                       onSuccess: Action, onError: Consumer<AuthException>) =
        plugin().updatePassword(oldPassword, newPassword, onSuccess, onError)

    fun signOut(onSuccess: Action, onError: Consumer<AuthException>) =
        plugin().signOut(onSuccess, onError)
}
