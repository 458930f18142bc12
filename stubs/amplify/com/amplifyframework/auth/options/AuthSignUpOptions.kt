// Stand-in for Amplify Android's AuthSignUpOptions (com.amplifyframework.auth.options): the
// attributes a new user is created with.
package com.amplifyframework.auth.options

import com.amplifyframework.auth.AuthUserAttribute

class AuthSignUpOptions private constructor(val userAttributes: List<AuthUserAttribute>) {

    class Builder internal constructor() {
        private var attributes: List<AuthUserAttribute> = emptyList()
        fun userAttributes(userAttributes: List<AuthUserAttribute>) = apply { attributes = userAttributes }
        fun build() = AuthSignUpOptions(attributes)
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}
