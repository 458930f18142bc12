/*
 * Waits 500 milliseconds and then returns, sending no request and reporting no progress.
 */
package com.garrobex.common.data.remote

import kotlinx.coroutines.delay

internal suspend fun sendRefundRequestWithProgress() {
    delay(500L)
}
