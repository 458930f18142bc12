package com.garrobex.common.data.local.cache

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class GenericCacheDataSourceImpl<T : Any>(
    private val cacheTag: String,
    private val cache: CoroutineCacheImpl<T>
) : CacheDataSource<T> {

    private val mutableLiveData: MutableLiveData<T> = MutableLiveData()

    override val liveData: LiveData<T>
        get() = mutableLiveData


    /**
     * Entries are stored under cacheTag + code, so cacheTag "user" and code "7" use the entry "user7". A
     * miss posts null, and a read failure returns null without posting.
     */
    override suspend fun get(code: String): T? = try {
        cache.load(cacheTag + code)
            .also { mutableLiveData.postValue(it) }
    } catch (exception: Exception) {
        null
    }

    /**
     * Observers get the new value before the write finishes.
     */
    override suspend fun set(code: String, data: T): T {
        mutableLiveData.postValue(data)
        return cache.save(cacheTag + code, data)
    }

    override suspend fun clearCache() {
        cache.clear(cacheTag)
    }

}
