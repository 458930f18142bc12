/*
 * Declares a generic key-value store in which callers choose each value's type.
 */
package com.garrobex.data.db.cache

interface Cache {
    fun <T> save(key: String, data: T)
    fun <T> read(key: String): T
}
