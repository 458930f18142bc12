/*
 * Declares key-value storage for strings, booleans and ints, plus a per-key string collection that
 * values join once and can be checked against.
 */
package com.garrobex.data.db.preferences

interface PreferencesDataSource {
    fun saveString(key: String, value: String?)
    fun loadString(key: String): String?
    fun saveBoolean(key: String, value: Boolean?)
    fun loadBoolean(key: String): Boolean
    fun saveInt(key: String, value: Int?)
    fun loadInt(key: String): Int
    fun isStringInStack(key: String, value: String): Boolean
    fun addStringToStack(key: String, value: String)
    fun loadBooleanTrueDefault(key: String): Boolean
}
