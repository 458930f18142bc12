// Stand-in for Amplify Android's user attributes (com.amplifyframework.auth.AuthUserAttribute and
// AuthUserAttributeKey): a Cognito attribute name and its value.
package com.amplifyframework.auth

/**
 * Keys here are equal only when they are the same object, while Amplify's keys compare by their
 * key strings.
 */
class AuthUserAttributeKey private constructor(val keyString: String) {
    companion object {
        @JvmStatic fun email() = AuthUserAttributeKey("email")
        @JvmStatic fun phoneNumber() = AuthUserAttributeKey("phone_number")
        /** Custom attributes carry Cognito's "custom:" prefix, added when the name lacks it. */
        @JvmStatic fun custom(key: String) = AuthUserAttributeKey(if (key.startsWith("custom:")) key else "custom:$key")
    }
}

class AuthUserAttribute(val key: AuthUserAttributeKey, val value: String?)
