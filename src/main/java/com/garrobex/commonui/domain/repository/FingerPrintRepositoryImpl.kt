/*
 * Implements the fingerprint repository by passing every call straight to the injected data
 * source. It adds no caching, mapping or error handling, so any exception the data source throws
 * reaches the use case unchanged.
 */
package com.garrobex.commonui.domain.repository

import com.garrobex.commonui.data.local.FingerPrintDataSource
import com.garrobex.commonui.data.local.FingerPrintDataSourceImpl

class FingerPrintRepositoryImpl(
	private val fingerPrintDataSource: FingerPrintDataSource
): FingerPrintRepository {

	@Throws(FingerPrintDataSourceImpl.NoFingerPrintException::class)
	override suspend fun authenticateClient(): String =
		fingerPrintDataSource.authenticateClient()

	@Throws(FingerPrintDataSourceImpl.NoFingerPrintException::class)
	override suspend fun encrypt(key: String, value: String): String =
		fingerPrintDataSource.encrypt(key, value)

	@Throws(FingerPrintDataSourceImpl.NoFingerPrintException::class)
	override suspend fun decrypt(key: String, value: String): String =
		fingerPrintDataSource.decrypt(key, value)

	/**
	 * This call does not suspend, so the caller gets the data source's answer directly.
	 */
	override fun isAvailable(): Boolean =
		fingerPrintDataSource.isAvailable()

}
