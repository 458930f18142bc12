package com.garrobex.di

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garrobex.common.utils.CrashlyticsLog

internal class FirebaseCrashlyticsLog : CrashlyticsLog {

    /**
     * Level and tag are dropped, so only the message text reaches Crashlytics.
     */
    override fun sendLog(level: Int, tag: String, message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    /**
     * Records the exception itself, when there is one, on the shared FirebaseCrashlytics instance.
     */
    override fun sendException(e: Exception?) {
        e?.let { FirebaseCrashlytics.getInstance().recordException(it) }
    }
}
