/*
 * Stores values and their write times under the same key in two Paper books, and returns a value
 * only while its age is within the validity duration. Clearing deletes both books entirely, or
 * every key sharing a prefix.
 */
package com.garrobex.common.data.local.cache

import io.paperdb.Book
import io.paperdb.Paper
import timber.log.Timber

class CoroutineCacheImpl<T : Any>(
    //Validity time in milliseconds
    private val validityDuration: Long
) : CoroutineCache<T> {

    private val book = Paper.book()
    private val timeStampBook = Paper.book("timestamp")

    override suspend fun load(key: String): T? {
        val timestamp = timeStampBook.read<Long?>(key)
        // A key without a timestamp is a miss, even if the data book still holds it.
        timestamp ?: return null

        val data = book.read<T?>(key)

        // With validityDuration 60000, data saved exactly 60000 ms ago is still valid, but data saved
        // 60001 ms ago is not.
        val isValid = System.currentTimeMillis() - timestamp <= validityDuration
        if (isValid) {
            Timber.i("'$key': found data still valid")
        } else {
            Timber.i("'$key': found data invalid")
        }

        return if (isValid) data else null
    }

    override suspend fun save(key: String, anyObject: T): T {
        book.write(key, anyObject)
        // The timestamp is written after the data, so an entry counts as present only once both
        // writes are done.
        timeStampBook.write(key, System.currentTimeMillis())
        return anyObject
    }

    override suspend fun clear(key: String?) {
        if (key == null) {
            book.destroy()
            timeStampBook.destroy()
        } else {
            book.allKeys.filter { it.startsWith(key) }.forEach { book.delete(it) }
            timeStampBook.allKeys.filter { it.startsWith(key) }.forEach { timeStampBook.delete(it) }
        }
    }
}
