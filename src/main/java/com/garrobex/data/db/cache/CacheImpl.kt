/*
 * Keeps values in an in-memory HashMap that lives only as long as the instance. Each read casts
 * the stored value to the caller's type.
 */
package com.garrobex.data.db.cache

class CacheImpl: Cache {

    var cache: HashMap<String, Any?> = hashMapOf()

    override fun <T> read(key: String): T {
        return cache[key] as T
    }

    override fun <T> save(key: String, data: T) {
        cache[key] = data
    }
}
