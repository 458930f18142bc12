/*
 * Writes a Login into the local db under one fixed key; insert suspends until the save returns.
 */
package com.garrobex.data.db.persistence

import com.garrobex.data.db.persistence.model.Login

/**
 * Keeps the last [Login] in the local db, under [LocalDbKeys.LOGIN_FILE].
 */
class LoginDao(private val localDb: LocalDb) {
    suspend fun insert(login: Login) = localDb.save(LocalDbKeys.LOGIN_FILE, login)
}
