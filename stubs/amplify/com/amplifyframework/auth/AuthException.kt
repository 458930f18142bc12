// Stand-in for Amplify Android's AuthException (com.amplifyframework.auth): an Auth call's error,
// with the service's own error as its cause.
package com.amplifyframework.auth

import com.amplifyframework.AmplifyException

class AuthException(message: String, cause: Throwable?, recoverySuggestion: String) :
    AmplifyException(message, cause, recoverySuggestion)
