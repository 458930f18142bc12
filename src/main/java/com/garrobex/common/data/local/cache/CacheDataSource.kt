/*
 * Contract for a keyed cache of one type that also publishes values through LiveData.
 */
package com.garrobex.common.data.local.cache

import androidx.lifecycle.LiveData

interface CacheDataSource<T> {
    val liveData: LiveData<T>

    suspend fun get(code: String): T?

    suspend fun set(code: String, data: T): T

    suspend fun clearCache()
}
