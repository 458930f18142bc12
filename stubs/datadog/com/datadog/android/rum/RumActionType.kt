// Stand-in for Datadog's RumActionType of dd-sdk-android 1.x (com.datadog.android.rum): the kinds
// of user action the app reports.
package com.datadog.android.rum

enum class RumActionType {
    /**
     * Only TAP; Datadog's has SCROLL, SWIPE, CLICK, BACK, CUSTOM.
     */
    TAP
}
