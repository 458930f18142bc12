/*
 * Error for a failed network transfer, with the cause message added after it.
 */
package com.garrobex.core.models

class NoNetworkException(message: String) : Throwable("No network Exception - $message")
