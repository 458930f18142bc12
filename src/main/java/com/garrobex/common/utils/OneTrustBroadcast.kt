/*
 * Starts the OneTrust consent SDK for an activity, shows its banner, and listens for the
 * consent-updated broadcast to apply the stored choices. Construction starts the SDK, attaches an
 * event listener and registers this receiver, then casts the activity to OTCall, so the activity
 * must implement that interface. On each broadcast, onReceive reads group consent statuses,
 * switches Firebase Analytics collection and messaging delegation, sets anonymization on the
 * tagging plan, and hands the consent state and banner flag back to the activity. The
 * bannerDismissed flag is shared: the listener sets it and onReceive reports it.
 */
package com.garrobex.common.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTEventListener
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import com.garrobex.tagging.TaggingPlan

import java.util.Locale

import org.koin.android.ext.android.inject

import timber.log.Timber

class OneTrustBroadcast(
    appCompatActivity: AppCompatActivity,
    private val stateConsent: String
) : BroadcastReceiver() {

    /**
     * Consent-state labels are passed back untouched through doAfterOneTrustAcceptation; the group
     * ids are the keys given to getConsentStatusForGroupId, and onReceive reads three of them.
     */
    object OTConstant {
        const val CONSENT_WITH_POPUP = "CONSENT_WITH_POPUP"
        const val CONSENT_BEFORE_LOGIN = "CONSENT_BEFORE_LOGIN"
        const val CONSENT_AFTER_LOGIN = "CONSENT_AFTER_LOGIN"
        const val CONSENT_PROFILE_MENU = "CONSENT_PROFILE_MENU"

        const val ONE_TRUST_STRICTLY_NECESSARY = "C0001"
        const val ONE_TRUST_PERFORMANCE = "C0002"
        const val ONE_TRUST_FUNCTIONAL = "C0003"
        const val ONE_TRUST_TARGETING = "C0004"
        const val ONE_TRUST_SOCIAL_MEDIA = "C0005"
    }

    /**
     * Resolved lazily through Koin from the activity, so the lookup happens on first use in
     * onReceive, not at construction.
     */
    private val taggingPlan: TaggingPlan by appCompatActivity.inject()

    /**
     * Holds the activity itself, assigned in init by a cast; onReceive calls it after every
     * consent update.
     */
    private val mCallback: OTCall
    /**
     * False from construction until the SDK reports the banner hidden; its current value goes to
     * the activity on each later broadcast.
     */
    private var bannerDismissed = false

    /**
     * The activity passed to the constructor must implement this; stateConsent arrives as the
     * value given at construction.
     */
    interface OTCall {
        fun doAfterOneTrustAcceptation(stateConsent: String, bannerDismissed: Boolean)
    }

    /**
     * initOneTrust runs first, so the SDK start and the receiver registration have already
     * happened when the cast is checked; a failed cast is rethrown as a ClassCastException with a
     * new message.
     */
    init {
        try {
            initOneTrust(appCompatActivity)
            mCallback = appCompatActivity as OTCall
            bannerDismissed = false
        } catch (e: ClassCastException) {
            throw ClassCastException(
                """
                $e must implemented MainInterface
                """.trimIndent()
            )
        }
    }

    /**
     * Runs for each OTConsentUpdated broadcast, building a new SDK instance from the context to
     * read the saved statuses; any status other than 0 takes the enabling branch.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val otPublishersHeadlessSDK = OTPublishersHeadlessSDK(context)
        val mAnalytics = OTConstant.ONE_TRUST_FUNCTIONAL

        // A consent status of 0 means the group is not consented
        if (otPublishersHeadlessSDK.getConsentStatusForGroupId(mAnalytics) == 0) {
            FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(false)
            FirebaseMessaging.getInstance().setNotificationDelegationEnabled(false)
        } else {
            FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true)
            FirebaseMessaging.getInstance().setNotificationDelegationEnabled(true)
        }

        // Targeting
        if (otPublishersHeadlessSDK.getConsentStatusForGroupId(OTConstant.ONE_TRUST_TARGETING) == 0) {
            // Runs after the functional check, so targeting alone decides the final analytics
            // flag: functional 1 with targeting 0 ends disabled, while messaging delegation still
            // follows the functional status.
            FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(false)
        } else {
            FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true)
        }

        // anonymization preparation
        taggingPlan.setUserAnonymized(
            otPublishersHeadlessSDK.getConsentStatusForGroupId(OTConstant.ONE_TRUST_PERFORMANCE) == 0
        )

        // Called after all Firebase and tagging changes, so the activity sees them already
        // applied; bannerDismissed is true only if onHideBanner fired before this broadcast.
        mCallback.doAfterOneTrustAcceptation(stateConsent, bannerDismissed)
    }

    /**
     * Starts the SDK with the domain, an app id chosen by isDevEnv on the literal "production",
     * and the device language; the banner is shown only from the callback's onSuccess.
     */
    private fun initOneTrust(appCompatActivity: AppCompatActivity) {
        val publishersHeadlessSDK = OTPublishersHeadlessSDK(appCompatActivity)
        publishersHeadlessSDK.startSDK(
            "cdn.cookielaw.org",
            if ("production".isDevEnv()) {
                "00000000-0000-0000-0000-000000000000-test"
            } else {
                "00000000-0000-0000-0000-000000000000"
            },
            Locale.getDefault().language,
            null,
            object : OTCallback {
                override fun onSuccess(otSuccessResponse: OTResponse) {
                    // On success the UI is prepared for the activity and the banner displayed; on
                    // failure only the response is logged, so no banner appears.
                    publishersHeadlessSDK.setupUI(
                        appCompatActivity,
                        0
                    )
                    publishersHeadlessSDK.showBannerUI(appCompatActivity)
                    Timber.tag("BroadcastService").w("BROADCAST: CHECK FINISH")
                }

                override fun onFailure(otErrorResponse: OTResponse) {
                    Timber.tag("BroadcastService").i(otErrorResponse.toString())
                }
            }
        )
        // Every callback except onHideBanner only logs or does nothing; onHideBanner is the one
        // that changes state.
        val mOTevent: OTEventListener = object : OTEventListener() {
            override fun onVendorConfirmChoices() {}
            override fun onVendorListVendorLegitimateInterestChanged(
                vendorId: String,
                legitInterest: Int
            ) {
            }

            override fun onVendorListVendorConsentChanged(
                vendorId: String,
                consentStatus: Int
            ) {
            }

            override fun onShowVendorList() {}
            override fun onHideVendorList() {}
            override fun onSdkListSdkConsentChanged(
                sdkId: String,
                consentStatus: Int
            ) {
            }

            override fun onPreferenceCenterPurposeLegitimateInterestChanged(
                purposeId: String,
                legitInterest: Int
            ) {
            }

            override fun onPreferenceCenterPurposeConsentChanged(
                purposeId: String,
                consentStatus: Int
            ) {
            }

            fun onShowPreferenceCenter() {}
            override fun onHidePreferenceCenter() {
                Timber.tag("BroadcastService").w("PREFERENCE CENTER IS CLOSED")
            }

            override fun onHideBanner() {
                Timber.tag("BroadcastService").e("BANNER IS CLOSED")
                // Read by onReceive on the next consent broadcast; nothing in this class sets it
                // back to false afterward.
                bannerDismissed = true
            }

            override fun onShowBanner(reason: OTUIDisplayReason) {}
            override fun onBannerClickedAcceptAll() {
                Timber.tag("BroadcastService").w("ALL COOKIES ARE ACCEPTED")
            }

            override fun onBannerClickedRejectAll() {
                Timber.tag("BroadcastService").w("ALL COOKIES ARE REJECTED")
            }

            override fun onPreferenceCenterAcceptAll() {
                Timber.tag("BroadcastService").w("ALL PREFERENCES ARE ACCEPTED")
            }

            override fun onPreferenceCenterRejectAll() {
                Timber.tag("BroadcastService").w("PREFERENCES ARE REJECTED")
            }

            override fun onPreferenceCenterConfirmChoices() {
                Timber.tag("BroadcastService").w("PREFERENCES ARE LOADED")
            }

            override fun allSDKViewsDismissed(viewName: String) {
                Timber.tag("BroadcastService").w("BANNER IS  DISMISSED")
            }

            override fun onShowPreferenceCenter(reason: OTUIDisplayReason) {
                Timber.tag("BroadcastService").w("SHOW PREFERENCES CENTER")
            }
        }
        publishersHeadlessSDK.addEventListener(mOTevent)
        // The registerReceiver overload with a flags argument exists from API 33;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appCompatActivity.registerReceiver(
                this,
                IntentFilter("OTConsentUpdated"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            appCompatActivity.registerReceiver(
                this,
                IntentFilter("OTConsentUpdated")
            )
        }
    }
}
