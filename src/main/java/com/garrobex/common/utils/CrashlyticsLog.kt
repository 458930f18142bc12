/*
 * Declares a sink for leveled, tagged log messages and for exceptions.
 */
package com.garrobex.common.utils

interface CrashlyticsLog {

    fun sendLog(
        level: Int,
        tag: String,
        message: String
    )

    fun sendException(e: Exception?)
}
