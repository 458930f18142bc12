/*
 * Backs LocalDb with a Paper book. Because book is lateinit, init must run before any other call,
 * or accessing it throws.
 */
package com.garrobex.data.db.persistence

import android.content.Context
import io.paperdb.Book
import io.paperdb.Paper

class LocalDbImpl : LocalDb {

    private lateinit var book: Book

    override fun init(context: Context) {
        Paper.init(context)
        book = Paper.book()
    }

    override fun destroyDb() {
        book.destroy()
    }

    override suspend fun <T> save(key: String, data: T?) {
        // A null value removes the stored entry
        if (data == null) book.delete(key)
        else book.write(key, data)
    }

    override suspend fun <T> read(key: String): T? {
        return try {
            // Any exception while reading is swallowed and returned as null.
            book.read(key)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Creates a new LoginDao on each call and passes it this database.
     */
    override fun loginDao() = LoginDao(this)
}
