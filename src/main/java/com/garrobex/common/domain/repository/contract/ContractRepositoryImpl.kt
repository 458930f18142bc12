/*
 * Passes both the read and the write of the resigned-contracts setting straight to
 * ClientSettingsDataSource, with no caching or mapping, so the LiveData returned is the data
 * source's own.
 */
package com.garrobex.common.domain.repository.contract

import androidx.lifecycle.LiveData
import com.garrobex.common.data.local.client.ClientSettingsDataSource

class ContractRepositoryImpl(
    private val clientSettingDataSource: ClientSettingsDataSource
) : ContractRepository {

    override fun showResignedContractsLiveData(): LiveData<Boolean> =
        clientSettingDataSource.getShowResignedContracts()

    override suspend fun setShowResignedContracts(show: Boolean) {
        clientSettingDataSource.setShowResignedContracts(show)
    }
}
