/*
 * Groups OneTrust consent category IDs as compile-time string constants, one per category name.
 */
package com.garrobex.commonui.utils

object ConstantUtils {
    // OneTrust
    const val ONE_TRUST_STRICTLY_NECESSARY = "C0001"
    const val ONE_TRUST_PERFORMANCE = "C0002"
    const val ONE_TRUST_FUNCTIONAL = "C0003"
    const val ONE_TRUST_TARGETING = "C0004"
    const val ONE_TRUST_SOCIAL_MEDIA = "C0005"
}
