/*
 * Serves the current animal by handing back the repository's own currentAnimalLiveData, so every
 * observer watches the stream the repository itself holds.
 */
package com.garrobex.common.domain.usecase.animal

import androidx.lifecycle.LiveData
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.repository.animal.AnimalRepository

class CurrentAnimalLiveDataObserverImpl(
    private val animalRepository: AnimalRepository
) : CurrentAnimalLiveDataObserver {

    override fun observe(): LiveData<AnimalEntity?> = animalRepository.currentAnimalLiveData

}
