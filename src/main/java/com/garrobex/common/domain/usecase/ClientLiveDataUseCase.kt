/*
 * Hands out the client repository's LiveData of the client, whose value may be null; the Void
 * input can only be null.
 */
package com.garrobex.common.domain.usecase

import androidx.lifecycle.LiveData
import com.garrobex.common.domain.model.ClientEntity
import com.garrobex.common.domain.repository.client.ClientRepository

class ClientLiveDataUseCase(private val clientRepository: ClientRepository) :
    UseCase<Void, LiveData<ClientEntity?>>() {

    override fun create(input: Void?): LiveData<ClientEntity?> =
        clientRepository.getClientLiveData()
}
