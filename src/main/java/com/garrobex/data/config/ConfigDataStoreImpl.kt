/*
 * Reads the country configuration list from Firebase Remote Config as a JSON string. It parses
 * that string with Gson into response models and maps each one to an entity.
 */
package com.garrobex.data.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrobex.core.models.CountryConfigEntity
import com.garrobex.data.mapper.toEntity
import com.garrobex.data.models.CountryConfigResponse
import com.garrobex.data.runSafeHttpCall

class ConfigDataStoreImpl(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val gson: Gson
) : ConfigDataStore {

    override suspend fun getRemoteConfigs(): Result<List<CountryConfigEntity>> = runSafeHttpCall {
        // The TypeToken gives Gson the generic list type, which it cannot infer from the call
        // alone.
        val configs = gson.fromJson<List<CountryConfigResponse>>(
            firebaseRemoteConfig.getString(CONFIG_COUNTRIES),
            object : TypeToken<ArrayList<CountryConfigResponse>>() {}.type
        )
        // A null parse result becomes a NoSuchElementException failure.
        if (configs != null) Result.success(configs.map { it.toEntity() })
        else Result.failure(NoSuchElementException())
    }
}
