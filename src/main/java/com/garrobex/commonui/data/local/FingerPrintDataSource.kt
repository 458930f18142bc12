/*
 * Contract for fingerprint-gated authentication, encryption and decryption as suspend calls, plus
 * an availability check; the suspend calls declare NoFingerPrintException, defined in the
 * implementation class.
 */
package com.garrobex.commonui.data.local

interface FingerPrintDataSource {
    @Throws(FingerPrintDataSourceImpl.NoFingerPrintException::class)
    suspend fun authenticateClient(): String

    @Throws(FingerPrintDataSourceImpl.NoFingerPrintException::class)
    suspend fun encrypt(key: String, value: String): String

    @Throws(FingerPrintDataSourceImpl.NoFingerPrintException::class)
    suspend fun decrypt(key: String, value: String): String

    fun isAvailable(): Boolean
}
