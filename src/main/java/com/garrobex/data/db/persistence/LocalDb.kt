/*
 * Declares lifecycle, nullable key-value persistence and DAO access for local storage.
 */
package com.garrobex.data.db.persistence

import android.content.Context

interface LocalDb {
    fun init(context: Context)
    fun destroyDb()
    suspend fun <T> save(key: String, data: T?)
    suspend fun <T> read(key: String): T?
    fun loginDao(): LoginDao

}
