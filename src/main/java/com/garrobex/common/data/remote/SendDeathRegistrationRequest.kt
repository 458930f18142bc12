/*
 * Does nothing and returns at once, because its body is empty.
 */
package com.garrobex.common.data.remote

internal suspend fun sendDeathRegistrationRequest() {
}
