// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). The registry serves
// it, but it cannot run here: it starts only with the build id that its Gradle plugin writes into
// the resources, it is registered through the manifest entries that Gradle's manifest merger adds,
// and on start it fetches its settings from Google's hosts. Only the members the app calls: the
// custom keys, log lines and non-fatal exceptions a crash report would carry, kept in memory.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    /**
     * No limit applies here, whereas Crashlytics keeps at most 64 custom keys and a 64 KB log.
     */
    private val customKeys = LinkedHashMap<String, String>()
    private val logs = mutableListOf<String>()
    private val nonFatals = mutableListOf<Throwable>()

    @Synchronized
    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    @Synchronized
    fun log(message: String) {
        logs += message
    }

    @Synchronized
    fun recordException(throwable: Throwable) {
        nonFatals += throwable
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
