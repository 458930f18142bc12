// Stand-in for Amplify Android's Cognito Auth plugin (com.amplifyframework:aws-auth-cognito), whose
// service, Cognito user pools, cannot be reached from here. It talks to the in-memory user pool of
// UserPoolStandIn named by the configuration's CognitoUserPool PoolId, keeps this device's session
// (the pool's tokens) and answers each call through its callbacks before returning. Service errors
// reach onError as an AuthException whose cause is the service's error.
package com.amplifyframework.auth.cognito

import android.content.Context
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.auth.result.AuthNextSignInStep
import com.amplifyframework.auth.result.AuthResetPasswordResult
import com.amplifyframework.auth.result.AuthSessionResult
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.AuthSignInStep
import com.amplifyframework.auth.result.AuthSignUpResult
import com.amplifyframework.core.Action
import com.amplifyframework.core.Consumer
import org.json.JSONObject

class AWSCognitoAuthPlugin {

    val pluginKey = "awsCognitoAuthPlugin"

    private lateinit var pool: UserPoolStandIn
    private var tokens: AWSCognitoUserPoolTokens? = null
    private var signingIn: String? = null
    private var resetting: String? = null

    internal fun configure(configuration: JSONObject, context: Context) {
        pool = UserPoolStandIn.of(configuration.getJSONObject("CognitoUserPool").getJSONObject("Default").getString("PoolId"))
        // Here the configuration's passwordProtectionSettings become the policy the pool enforces,
        // whereas with Cognito the policy is set on the user pool itself and this JSON does not
        // change it.
        configuration.optJSONObject("Auth")?.optJSONObject("Default")?.optJSONObject("passwordProtectionSettings")?.let {
            pool.setPasswordPolicy(it.optInt("passwordPolicyMinLength", 8), it.optJSONArray("passwordPolicyCharacters")?.let { a -> List(a.length()) { i -> a.getString(i) } }.orEmpty())
        }
    }

    /** Runs one call against the pool: its value goes to onSuccess, a service error to onError. */
    private fun <T> call(onSuccess: Consumer<T>, onError: Consumer<AuthException>, request: () -> T) {
        val value = try {
            request()
        } catch (e: UserPoolStandIn.ServiceException) {
            // Every service error reaches onError as a plain AuthException whose recovery
            // suggestion is the error code, whereas Amplify turns many Cognito errors into
            // AuthException subclasses with their own messages and suggestions.
            onError.accept(AuthException(e.message ?: e.code, e, e.code))
            return
        }
        onSuccess.accept(value)
    }

    @Synchronized
    fun signUp(username: String, password: String, options: AuthSignUpOptions,
               onSuccess: Consumer<AuthSignUpResult>, onError: Consumer<AuthException>) = call(onSuccess, onError) {
        val attributes = options.userAttributes.mapNotNull { a -> a.value?.let { a.key.keyString to it } }.toMap()
        AuthSignUpResult(true, pool.signUp(username, password, attributes))
    }

    @Synchronized
    fun confirmSignUp(username: String, confirmationCode: String,
                      onSuccess: Consumer<AuthSignUpResult>, onError: Consumer<AuthException>) = call(onSuccess, onError) {
        AuthSignUpResult(true, pool.confirmSignUp(username, confirmationCode))
    }

    @Synchronized
    fun signIn(username: String?, password: String?,
               onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) = call(onSuccess, onError) {
        val signedIn = pool.initiateAuth(username.orEmpty(), password.orEmpty())
        signingIn = if (signedIn == null) username else null
        signedIn?.let { tokens = it }
        signInResult(signedIn != null)
    }

    @Synchronized
    fun confirmSignIn(confirmationCode: String,
                      onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) = call(onSuccess, onError) {
        val username = signingIn ?: throw UserPoolStandIn.ServiceException("InvalidStateException", "No sign-in is waiting for a confirmation code.")
        tokens = pool.respondToSmsMfa(username, confirmationCode)
        signingIn = null
        signInResult(true)
    }

    private fun signInResult(done: Boolean) =
        AuthSignInResult(done, AuthNextSignInStep(if (done) AuthSignInStep.DONE else AuthSignInStep.CONFIRM_SIGN_IN_WITH_SMS_MFA_CODE))

    /** Signed in while the pool still accepts the session's access token. */
    @Synchronized
    fun fetchAuthSession(onSuccess: Consumer<AuthSession>, onError: Consumer<AuthException>) = call(onSuccess, onError) {
        val current = tokens?.takeIf { pool.usernameOf(it.accessToken) != null }
        // When no user is signed in, the failure is the pool's ServiceException with code
        // SignedOutException, whereas Amplify gives an AuthException.SignedOutException.
        if (current != null) AWSCognitoAuthSession(true, AuthSessionResult.success(current))
        else AWSCognitoAuthSession(false, AuthSessionResult.failure(UserPoolStandIn.ServiceException("SignedOutException", "There is no user signed in.")))
    }

    @Synchronized
    fun resetPassword(username: String,
                      onSuccess: Consumer<AuthResetPasswordResult>, onError: Consumer<AuthException>) = call(onSuccess, onError) {
        val destination = pool.forgotPassword(username)
        resetting = username
        AuthResetPasswordResult(false, destination)
    }

    @Synchronized
    fun confirmResetPassword(newPassword: String, confirmationCode: String,
                             onSuccess: Action, onError: Consumer<AuthException>) = call({ _: Unit -> onSuccess.call() }, onError) {
        val username = resetting ?: throw UserPoolStandIn.ServiceException("InvalidStateException", "No password reset is in progress.")
        pool.confirmForgotPassword(username, confirmationCode, newPassword)
        resetting = null
    }

    @Synchronized
    fun updatePassword(oldPassword: String, newPassword: String,
                       onSuccess: Action, onError: Consumer<AuthException>) = call({ _: Unit -> onSuccess.call() }, onError) {
        val accessToken = tokens?.accessToken ?: throw UserPoolStandIn.ServiceException("SignedOutException", "There is no user signed in.")
        pool.changePassword(accessToken, oldPassword, newPassword)
    }

    @Synchronized
    fun signOut(onSuccess: Action, onError: Consumer<AuthException>) = call({ _: Unit -> onSuccess.call() }, onError) {
        tokens?.let { pool.signOut(it.accessToken) }
        tokens = null
    }
}
