// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging). The registry
// serves it (24.0.1 has the call the app makes), but it cannot run here: it needs
// firebase-common 21 where the build has 20.3.3, it is registered through the manifest entries
// that Gradle's manifest merger adds, and on start it fetches a push token from Google's hosts.
// Only the member the app calls: whether notifications may be delegated to Google Play services.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {

    @Volatile
    private var notificationDelegationEnabled = false

    /**
     * Only stores the flag and returns a task that has already succeeded, while the library asks
     * the system to let Google Play services post the app's notifications.
     */
    fun setNotificationDelegationEnabled(enable: Boolean): Task<Void> {
        notificationDelegationEnabled = enable
        return Tasks.forResult(null)
    }

    fun isNotificationDelegationEnabled(): Boolean = notificationDelegationEnabled

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
