/*
 * Contract for a show-resigned-contracts flag that callers change through a suspend setter and
 * observe as LiveData.
 */
package com.garrobex.common.data.local.client

import androidx.lifecycle.LiveData

/**
 * A persisted flag, observable.
 */
interface ClientSettingsDataSource {
    suspend fun setShowResignedContracts(show: Boolean)
    fun getShowResignedContracts(): LiveData<Boolean>
}
