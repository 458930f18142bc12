package com.garrobex.common.data.local.cache

interface CoroutineCache<T> {
    suspend fun load(key: String): T?
    suspend fun save(key: String, anyObject: T): T
    /**
     * Passing null clears every entry; a key clears only that entry.
     */
    suspend fun clear(key: String? = null)
}
