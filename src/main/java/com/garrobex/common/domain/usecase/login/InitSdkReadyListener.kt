/*
 * Connects the Marketing Cloud SDK's ready callback to a suspended coroutine. Once the SDK is
 * ready, it sets the given customer ID as the profile ID, logs the PUSH module's init config, init
 * status and events, and then resumes the stored continuation.
 */
package com.garrobex.common.domain.usecase.login

import android.util.Log
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.json.JSONObject

internal class InitSdkReadyListener(
    private val customerId: String,
    private val task: Continuation<Unit>,
) : SFMCSdkReadyListener {
    // Binds the profile, logs the push module state and resumes the waiting coroutine
    override fun ready(sdk: SFMCSdk) {
        sdk.identity.setProfileId(customerId)
        val pushState: JSONObject = sdk.sdkState.get("PUSH") as JSONObject
        val initConfig = pushState.get("initConfig")
        val initStatus = pushState.get("initStatus")
        Log.i("~#SdkState", "initConfig: $initConfig \n " +
                "initStatus: $initStatus")
        val events = pushState.get("Event") as JSONObject
        Log.i(
            "~#SdkState",
            "InApp Events: ${events.toString(2)}",
        )

        // A continuation may be resumed only once, so this listener must serve a single ready
        // callback. A second resume throws IllegalStateException.
        task.resume(Unit)
    }
}
