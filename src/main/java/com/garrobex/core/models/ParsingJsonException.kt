/*
 * Error that keeps the raw text of JSON that could not be parsed.
 */
package com.garrobex.core.models

data class ParsingJsonException(
    val jsonMessage: String
) : Throwable("the json can't be parsed : $jsonMessage")
