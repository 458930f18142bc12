/*
 * Returns at once and does nothing else, since delay(0L) does not wait.
 */
package com.garrobex.common.data.remote

import kotlinx.coroutines.delay

internal suspend fun clientForgottenPassword() {
    delay(0L)
}
