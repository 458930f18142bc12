/*
 * Contract for holding one optional client entity that callers set and observe as LiveData.
 */
package com.garrobex.common.data.local.client

import androidx.lifecycle.LiveData

import com.garrobex.common.domain.model.ClientEntity

interface ClientDataSource {

    suspend fun setClient(client: ClientEntity?)

    fun getClient(): LiveData<ClientEntity?>
}
