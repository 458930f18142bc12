/*
 * Declares the fingerprint operations the use cases rely on: client authentication, key-based
 * string encryption and decryption, and an availability check; the three suspending calls may
 * throw the data source's no-fingerprint exception.
 */
package com.garrobex.commonui.domain.repository

import com.garrobex.commonui.data.local.FingerPrintDataSourceImpl

interface FingerPrintRepository {

    @Throws(FingerPrintDataSourceImpl.NoFingerPrintException::class)
    suspend fun authenticateClient(): String

    @Throws(FingerPrintDataSourceImpl.NoFingerPrintException::class)
    suspend fun encrypt(key: String, value: String): String

    @Throws(FingerPrintDataSourceImpl.NoFingerPrintException::class)
    suspend fun decrypt(key: String, value: String): String

    fun isAvailable(): Boolean
}
