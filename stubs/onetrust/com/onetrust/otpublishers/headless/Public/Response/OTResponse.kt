// Stand-in for OneTrust's OTResponse (see OTPublishersHeadlessSDK): the answer handed to an
// OTCallback.
package com.onetrust.otpublishers.headless.Public.Response

class OTResponse(
    val responseType: String,
    val responseCode: Int,
    val responseMessage: String,
    val responseData: String?,
) {
    override fun toString() = "OTResponse(type=$responseType, code=$responseCode, message=$responseMessage, data=$responseData)"
}
