/*
 * Waits half a second and then returns, sending nothing and keeping no state.
 */
package com.garrobex.common.data.remote

import kotlinx.coroutines.delay

internal suspend fun sendAnimalPhoto() {
    delay(500L)
}
