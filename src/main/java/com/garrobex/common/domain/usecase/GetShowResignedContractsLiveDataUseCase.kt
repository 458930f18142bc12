package com.garrobex.common.domain.usecase

import androidx.lifecycle.LiveData
import com.garrobex.common.domain.repository.contract.ContractRepository

/**
 * Renvoie un LiveData qui indique si il doit y avoir un affichage des contrats résilié ou pas.
 */

class GetShowResignedContractsLiveDataUseCase(private val contractRepository: ContractRepository) :
    UseCase<Void, LiveData<Boolean>>() {

    /**
     * Takes no input; emits the repository's show-resigned flag as it changes.
     */
    override fun create(input: Void?): LiveData<Boolean> =
        contractRepository.showResignedContractsLiveData()
}
