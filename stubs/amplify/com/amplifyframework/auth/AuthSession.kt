// Stand-in for Amplify Android's AuthSession (com.amplifyframework.auth): whether a user is signed in.
package com.amplifyframework.auth

open class AuthSession(val isSignedIn: Boolean)
