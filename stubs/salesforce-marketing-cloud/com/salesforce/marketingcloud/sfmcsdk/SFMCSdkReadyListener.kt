// Stand-in for Salesforce Marketing Cloud's SFMCSdkReadyListener (see SFMCSdk).
package com.salesforce.marketingcloud.sfmcsdk

fun interface SFMCSdkReadyListener {
    fun ready(sdk: SFMCSdk)
}
