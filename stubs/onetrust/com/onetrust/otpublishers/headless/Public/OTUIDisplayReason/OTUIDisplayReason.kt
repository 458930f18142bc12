// Stand-in for OneTrust's OTUIDisplayReason (see OTPublishersHeadlessSDK): why a consent view was
// shown.
package com.onetrust.otpublishers.headless.Public.OTUIDisplayReason

class OTUIDisplayReason(val responseCode: Int, val responseMessage: String) {
    override fun toString() = "OTUIDisplayReason($responseCode, $responseMessage)"

    companion object {
        const val SHOWN_ON_REQUEST = 101
    }
}
