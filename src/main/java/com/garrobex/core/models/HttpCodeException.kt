/*
 * Error that puts an HTTP status code and its message into one text.
 */
package com.garrobex.core.models

class HttpCodeException(
    code: Int, message: String
) : Throwable("Network exception code $code - $message")
