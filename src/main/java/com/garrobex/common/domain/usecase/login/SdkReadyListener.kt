/*
 * Bridges the Salesforce Marketing Cloud SDK ready callback into a coroutine. When the SDK is
 * ready, it sets the profile id, logs the push module's init state and events, then resumes the
 * waiting continuation.
 */
package com.garrobex.common.domain.usecase.login

import android.util.Log

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener

import kotlin.Result
import kotlin.Unit
import kotlin.coroutines.Continuation

import org.json.JSONObject

internal class SdkReadyListener(
    private val customerId: String,
    private val task: Continuation<Unit>
) : SFMCSdkReadyListener {

    override fun ready(sdk: SFMCSdk) {
        sdk.identity.setProfileId(customerId)

        val pushState = sdk.sdkState.optJSONObject("PUSH")
        val initConfig = pushState?.opt("initConfig")
        val initStatus = pushState?.opt("initStatus")
        Log.i("~#SdkState", "initConfig: $initConfig \n initStatus: $initStatus")

        // This logging runs only when the push state contains an Event object.
        pushState?.optJSONObject("Event")?.apply {
            Log.i("~#SdkState", "InApp Events: ${this.toString(2)}")
        }
        task.resumeWith(
            Result.success(Unit)
        )
    }
}
