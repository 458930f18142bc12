// Stand-in for Salesforce Marketing Cloud's SDK (SFMCSdk), which the Maven registry does not
// serve. Only the members the app calls: requestSdk hands the one SDK instance to the listener
// (there is no push service to wait for here, so it is ready at once); identity keeps the profile
// id; sdkState reports the push module's state ({"PUSH": {initConfig, initStatus, Event}}).
package com.salesforce.marketingcloud.sfmcsdk

import org.json.JSONObject

class SFMCSdk private constructor() {

    /** The contact the SDK's data is attached to. */
    class Identity {
        @Volatile
        var profileId: String? = null
            private set

        /**
         * Only stores the id, while the library also sends it to Marketing Cloud for the contact.
         */
        fun setProfileId(profileId: String) {
            this.profileId = profileId
        }
    }

    val identity = Identity()

    val sdkState: JSONObject
        get() = JSONObject().put(
            "PUSH",
            JSONObject()
                .put("initConfig", JSONObject().put("profileId", identity.profileId ?: JSONObject.NULL))
                .put("initStatus", JSONObject().put("status", "SUCCESS"))
                .put("Event", JSONObject())
        )

    companion object {
        private val instance = SFMCSdk()

        @JvmStatic
        fun requestSdk(listener: SFMCSdkReadyListener) {
            listener.ready(instance)
        }
    }
}
