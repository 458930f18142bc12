// Stand-in for Firebase Remote Config's client-side error (see FirebaseRemoteConfig.kt in this folder).
package com.google.firebase.remoteconfig

import com.google.firebase.FirebaseException

/**
 * Extends FirebaseException directly; the library's class extends FirebaseRemoteConfigException.
 */
class FirebaseRemoteConfigClientException(message: String, cause: Throwable) : FirebaseException(message, cause)
