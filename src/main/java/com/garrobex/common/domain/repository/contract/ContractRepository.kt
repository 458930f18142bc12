/*
 * Exposes the resigned-contracts setting as observable LiveData, with a suspending setter that
 * stores a new value.
 */
package com.garrobex.common.domain.repository.contract

import androidx.lifecycle.LiveData

/**
 * The client's choice of showing resigned (terminated) contracts.
 */
interface ContractRepository {
    fun showResignedContractsLiveData(): LiveData<Boolean>

    suspend fun setShowResignedContracts(show: Boolean)
}
