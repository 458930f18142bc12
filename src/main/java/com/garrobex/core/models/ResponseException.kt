/*
 * Error that puts a response status code and its message into one text.
 */
package com.garrobex.core.models

class ResponseException(
    code: Int, message: String
) : Throwable("Response exception code $code - $message")
