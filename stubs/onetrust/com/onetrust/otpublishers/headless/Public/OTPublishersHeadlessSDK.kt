// Stand-in for OneTrust's headless consent SDK (OTPublishersHeadlessSDK), which the Maven registry
// does not serve. Only the members the app calls: starting the SDK (no CDN here: it answers
// success at once), the banner calls (which tell the event listeners, no UI is drawn), the
// listeners, and the consent status of a group as stored on the device (-1 while never given,
// 0 refused, 1 given), kept in a private SharedPreferences file.
package com.onetrust.otpublishers.headless.Public

import android.app.Activity
import android.content.Context
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.onetrust.otpublishers.headless.Public.Response.OTResponse

class OTPublishersHeadlessSDK(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * params is ignored, and the callback runs before startSDK returns.
     */
    fun startSDK(domainURL: String, domainId: String, languageCode: String, params: Any?, callback: OTCallback) {
        preferences.edit().putString(DOMAIN_ID, domainId).putString(LANGUAGE, languageCode).apply()
        callback.onSuccess(OTResponse("OTT_DATA_DOWNLOAD", 200, "Data for $domainURL/$domainId ($languageCode) ready", null))
    }

    fun setupUI(activity: Activity, uiType: Int) {
        preferences.edit().putInt(UI_TYPE, uiType).apply()
    }

    /** Draws nothing here: tells the listeners that the banner was shown. */
    fun showBannerUI(activity: Activity) {
        synchronized(listeners) { listeners.toList() }.forEach {
            it.onShowBanner(OTUIDisplayReason(OTUIDisplayReason.SHOWN_ON_REQUEST, "showBannerUI called"))
        }
    }

    fun addEventListener(listener: OTEventListener) {
        synchronized(listeners) { listeners += listener }
    }

    /**
     * No member here stores a consent, so this stays -1 unless something else writes the key; in
     * OneTrust it follows the user's choices.
     */
    fun getConsentStatusForGroupId(groupId: String): Int = preferences.getInt("$CONSENT$groupId", -1)

    private companion object {
        const val PREFERENCES = "OTPublishersHeadlessSDK"
        const val DOMAIN_ID = "domain_id"
        const val LANGUAGE = "language"
        const val UI_TYPE = "ui_type"
        const val CONSENT = "consent_"
        val listeners = mutableListOf<OTEventListener>()
    }
}
