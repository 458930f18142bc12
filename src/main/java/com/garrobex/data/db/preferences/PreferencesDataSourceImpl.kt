/*
 * Backs the storage contract with Android SharedPreferences, writing each value through its own
 * editor committed asynchronously with apply; reads fall back to null, false, true or zero when a
 * key is absent.
 */
package com.garrobex.data.db.preferences

import android.content.SharedPreferences

class PreferencesDataSourceImpl(
    private val sharedPreferences: SharedPreferences,
) : PreferencesDataSource {
    override fun saveString(key: String, value: String?) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    override fun loadString(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    override fun saveBoolean(key: String, value: Boolean?) {
        // A null value is stored as false, not removed.
        sharedPreferences.edit().putBoolean(key, value == true).apply()
    }

    override fun saveInt(key: String, value: Int?) {
        // A null int leaves any earlier value in place.
        if (value != null) {
            sharedPreferences.edit().putInt(key, value).apply()
        }
    }

    override fun loadBoolean(key: String): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    override fun loadInt(key: String): Int {
        return sharedPreferences.getInt(key, 0)
    }

    override fun loadBooleanTrueDefault(key: String): Boolean {
        return sharedPreferences.getBoolean(key, true)
    }

    override fun addStringToStack(key: String, value: String) {
        val set = sharedPreferences.getStringSet(key, mutableSetOf())
        // Duplicates return early without opening an editor, so the stored set only grows by new
        // values.
        if (set?.contains(value) == true) return
        with(sharedPreferences.edit()) {
            // The set returned by getStringSet must not be modified in place, so a copy is stored
            val strings = set?.toMutableSet()?.apply { add(value) }
            putStringSet(key, strings)
            apply()
        }
    }

    override fun isStringInStack(key: String, value: String): Boolean {
        // Missing keys yield the empty default set, so the result is false.
        val set = sharedPreferences.getStringSet(key, mutableSetOf()) ?: return false
        return set.contains(value)
    }
}
