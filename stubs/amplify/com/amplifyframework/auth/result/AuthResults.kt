// Stand-in for Amplify Android's Auth results (com.amplifyframework.auth.result and its step
// types): what a sign-up, sign-in, password reset or session fetch gives back.
package com.amplifyframework.auth.result

/**
 * Amplify's enum has further steps, among them custom challenge, new password, reset password and
 * confirm sign-up, and only these two exist here.
 */
enum class AuthSignInStep { CONFIRM_SIGN_IN_WITH_SMS_MFA_CODE, DONE }

class AuthNextSignInStep(val signInStep: AuthSignInStep)

class AuthSignInResult(val isSignInComplete: Boolean, val nextStep: AuthNextSignInStep) {
    override fun toString() = "AuthSignInResult{isSignInComplete=$isSignInComplete, nextStep=${nextStep.signInStep}}"
}

class AuthSignUpResult(val isSignUpComplete: Boolean, val userId: String?) {
    override fun toString() = "AuthSignUpResult{isSignUpComplete=$isSignUpComplete, userId=$userId}"
}

class AuthResetPasswordResult(val isPasswordReset: Boolean, val deliveryDestination: String?) {
    override fun toString() = "AuthResetPasswordResult{isPasswordReset=$isPasswordReset, destination=$deliveryDestination}"
}

/** A session value, or the error that kept it from being fetched. */
class AuthSessionResult<T> private constructor(val value: T?, val error: Exception?) {
    companion object {
        @JvmStatic fun <T> success(value: T) = AuthSessionResult(value, null)
        @JvmStatic fun <T> failure(error: Exception) = AuthSessionResult<T>(null, error)
    }
}
