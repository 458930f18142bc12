// Stand-in for Datadog's RumMonitor of dd-sdk-android 1.x (com.datadog.android.rum.RumMonitor):
// the served 3.x SDK cannot start here (see README), and without its start its monitor drops every
// view and action. This one keeps the views that are open and writes each view and user action to
// logcat under the tag "RUM", an action with the view it happened on.
package com.datadog.android.rum

import android.util.Log

/**
 * A class built directly, whereas Datadog's RumMonitor is an interface built through
 * RumMonitor.Builder.
 */
class RumMonitor {
    private val views = LinkedHashMap<Any, String>()

    fun startView(key: Any, name: String) {
        views[key] = name
        Log.i(TAG, "view started: $name")
    }

    fun stopView(key: Any) {
        views.remove(key)?.let { Log.i(TAG, "view stopped: $it") }
    }

    fun addUserAction(type: RumActionType, name: String, attributes: Map<String, Any?>) {
        Log.i(TAG, "action ${type.name} $name $attributes on view ${views.values.lastOrNull()}")
    }

    private companion object {
        const val TAG = "RUM"
    }
}
