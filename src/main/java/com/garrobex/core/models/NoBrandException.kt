/*
 * Single shared error value raised when no brand can be found.
 */
package com.garrobex.core.models

data object NoBrandException : Throwable("No brand found")
