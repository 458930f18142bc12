/*
 * Returns at once with no result, since delay(0L) does not wait.
 */
package com.garrobex.common.data.remote

import kotlinx.coroutines.delay

internal suspend fun clientForgottenLogin() {
    delay(0L)
}
