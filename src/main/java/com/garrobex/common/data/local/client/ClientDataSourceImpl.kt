/*
 * Keeps the current client in memory only, in a lazily created MutableLiveData that setClient
 * posts to and getClient hands out.
 */
package com.garrobex.common.data.local.client

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garrobex.common.domain.model.ClientEntity

class ClientDataSourceImpl() : ClientDataSource {

    private val clientLiveData by lazy { MutableLiveData<ClientEntity?>() }

    override suspend fun setClient(client: ClientEntity?) {
        // postValue delivers later on the main thread, so reading the value right after this call
        // may still show the previous client.
        clientLiveData.postValue(client)
    }

    override fun getClient(): LiveData<ClientEntity?> {
        return clientLiveData
    }

}
