/*
 * Backs the show-resigned-contracts flag with preferences storage and mirrors it in LiveData.
 * Construction seeds the LiveData from storage, and each set writes storage first and then posts
 * the new value, so observers and storage end up holding the same value.
 */
package com.garrobex.common.data.local.client

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garrobex.data.db.preferences.PreferencesDataSource

class ClientSettingsDataSourceImpl(private val preferencesDataSource: PreferencesDataSource) : ClientSettingsDataSource {

    companion object {
        const val KEY_CLIENT_SETTING_SHOW_RESIGNED = "KEY_CLIENT_SETTING_SHOW_RESIGNED"
    }

    private var showLiveData: MutableLiveData<Boolean> = MutableLiveData()

    init {
        // setValue is used here, and LiveData only accepts setValue on the main thread, so this
        // object must be constructed there.
        showLiveData.value = preferencesDataSource.loadBoolean(KEY_CLIENT_SETTING_SHOW_RESIGNED)
    }

    override suspend fun setShowResignedContracts(show: Boolean) {
        preferencesDataSource.saveBoolean(KEY_CLIENT_SETTING_SHOW_RESIGNED, show)
        // Posting from any thread is allowed, and observers see the value after the main thread
        // runs the update.
        showLiveData.postValue(show)
    }

    override fun getShowResignedContracts(): LiveData<Boolean> {
        return showLiveData
    }

}
