/*
 * Key names for LocalDb entries that hold client and login data.
 */
package com.garrobex.data.db.persistence

object LocalDbKeys {
    const val CLIENT_FILE = "CLIENT_FILE"
    const val LOGIN_FILE = "LOGIN_FILE"
}
