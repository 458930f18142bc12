/*
 * Exposes the repository's civility list as LiveData through the UseCase contract, with a Void
 * input that can only be null.
 */
package com.garrobex.common.domain.usecase

import androidx.lifecycle.LiveData
import com.garrobex.common.domain.model.CivilityEntity
import com.garrobex.common.domain.repository.ToolkitRepository

class CivilitiesLiveDataUseCase(private val toolkitRepository: ToolkitRepository) :
    UseCase<Void, LiveData<List<CivilityEntity>>>() {

    override fun create(input: Void?): LiveData<List<CivilityEntity>> =
        toolkitRepository.getCivilitiesLiveData()
}
