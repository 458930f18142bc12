package com.garrobex.common.data.local.cache

interface CoroutineCache<T> {
    suspend fun load(key: String): T?
    suspend fun save(key: String, anyObject: T): T
    /**
     * Passing null clears every entry; a key clears every entry whose key starts with it.
     */
    suspend fun clear(key: String? = null)
}
