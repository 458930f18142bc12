// Stand-in for Amplify Android's AmplifyException (com.amplifyframework:core), the base of the
// errors Amplify reports: a message with a suggestion of what to do about it.
package com.amplifyframework

open class AmplifyException(
    message: String,
    cause: Throwable?,
    val recoverySuggestion: String
) : Exception(message, cause) {
    constructor(message: String, recoverySuggestion: String) : this(message, null, recoverySuggestion)
}
