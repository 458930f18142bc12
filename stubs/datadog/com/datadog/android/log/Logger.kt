// Stand-in for Datadog's Logger of dd-sdk-android 1.x (com.datadog.android.log.Logger): the
// served 3.x SDK cannot start here (see README), and without its start its logger drops every
// message. This one writes each message to logcat under the logger's name, as Datadog's logcat
// output does.
package com.datadog.android.log

import android.util.Log

/**
 * Built from a name, unlike Datadog's Logger.Builder.
 */
class Logger(private val name: String) {
    fun i(message: String) {
        Log.i(name, message)
    }

    fun e(message: String) {
        Log.e(name, message)
    }
}
