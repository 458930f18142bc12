/*
 * Sends analytics calls to Firebase Analytics for screen names and events, to the Datadog RUM
 * monitor for view spans and taps, and to the Datadog logger for event and error text. Both event
 * and error log a Firebase event and write a Datadog line, at info or error level. The client id
 * and anonymized flag are mutable state that is read only when building that line. Call
 * setClientId and setUserAnonymized before the events they should affect.
 */
package com.garrobex.tagging

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import com.datadog.android.log.Logger
import com.datadog.android.rum.RumActionType
import com.datadog.android.rum.RumMonitor
import com.google.firebase.analytics.FirebaseAnalytics
import com.garrobex.tagging.models.Events
import com.garrobex.tagging.models.Screens
import timber.log.Timber
import javax.inject.Singleton

@Singleton
class AnalyticsTaggingPlanImpl(
    private val logger: Logger,
    private val dataDogRumMonitor: RumMonitor,
    private val firebaseAnalytics: FirebaseAnalytics
) : TaggingPlan {

    /**
     * Stays null until setClientId is called, and while it is null the log text leaves out the
     * client part entirely.
     */
    private var clientId: String? = null
    /**
     * Only matters once clientId is set; then true replaces the id with Anonymous in the log text.
     */
    private var isUserAnonymized: Boolean = false
    private val key = "[SantéVet ANDROID App]"

    override fun setClientId(clientId: String) {
        this.clientId = clientId
    }

    override fun screen(screen: Screens, vararg any: Any) {
        Timber.e("SCREEN TAG: ${screen.name}")
        // The first vararg must be an Activity; any other value there raises
        // IllegalArgumentException.
        val activity = (any[0] as? Activity)
            ?: throw java.lang.IllegalArgumentException("No Activity arg was provided, it is mandatory")
        firebaseAnalytics.setCurrentScreen(activity, screen.name, null)
    }

    override fun startScreenView(screen: Screens) {
        // The screen name serves as both the view key and its display name, so stopScreenView can
        // end the view by name alone.
        dataDogRumMonitor.startView(screen.name, screen.name)
    }

    override fun stopScreenView(screen: Screens) {
        dataDogRumMonitor.stopView(screen.name)
    }

    override fun tap(event: Events, params: Map<String, Any>?) {
        // A null map is sent as an empty map.
        dataDogRumMonitor.addUserAction(RumActionType.TAP, event.name, params ?: emptyMap())
    }

    @Deprecated(message = "", replaceWith = ReplaceWith("tap()"))
    override fun event(event: Events, params: Map<String, Any>?) {
        sendFirebaseEvent(event, params)
        logger.i(dataDogEventMessage(event, params))
    }

    override fun error(event: Events, params: Map<String, Any>?) {
        sendFirebaseEvent(event, params)
        logger.e(dataDogEventMessage(event, params))
    }

    private fun sendFirebaseEvent(event: Events, params: Map<String, Any>?) {
        // A null map gives a null bundle rather than an empty one; each value is stored through
        // toString, so 3 becomes "3".
        val nullableBundle: Bundle? = params?.let {
            bundleOf().apply {
                params.entries.forEach {
                    putString(it.key, it.value.toString())
                }
            }
        }
        Timber.e("EVENT TAG: ${event.name}, $nullableBundle")
        firebaseAnalytics.logEvent(event.name, nullableBundle)
    }

    private fun dataDogScreenMessage(screen: Screens) =
        "$key - Claim Screen name : ${screen.name}"

    /**
     * With clientId "42", not anonymized, flowCategory "Claim", name "SUBMIT" and params {a=1},
     * the result is the key followed by " - Claim: Client 42 -> Claim Flow : SUBMIT a=1;".
     */
    private fun dataDogEventMessage(event: Events, params: Map<String, Any>?): String {
        val sb = StringBuilder()
        sb.append(key)
        if (clientId != null) {
            sb.append(" - Claim: Client ")
            if (isUserAnonymized) {
                sb.append("Anonymous")
            } else {
                sb.append(clientId)
            }
        }
        // An empty category drops both the arrow and the "Flow :" text.
        if (event.flowCategory.isNotEmpty()) {
            sb.append(" -> ")
            sb.append("${event.flowCategory} Flow : ")
        }
        if (event.name.isNotEmpty()) {
            sb.append("${event.name} ")
        }
        params?.entries?.forEach {
            sb
            .append("${it.key}=${it.value};")
        }
        return sb.toString()
    }

    override fun setUserAnonymized(isAnonymized: Boolean) {
        isUserAnonymized = isAnonymized
    }
}
