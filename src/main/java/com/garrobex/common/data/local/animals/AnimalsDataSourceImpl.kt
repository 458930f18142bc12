/*
 * Holds the animal list and the selected animal in memory-only LiveData, written through suspend
 * setters and read through read-only views.
 */
package com.garrobex.common.data.local.animals

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garrobex.common.domain.model.AnimalEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AnimalsDataSourceImpl : AnimalsDataSource {

    private val animalsLiveData by lazy { MutableLiveData<List<AnimalEntity>?>() }
    private val currentAnimalLiveData by lazy { MutableLiveData<AnimalEntity?>() }

    /**
     * Switching to the main dispatcher lets value be set directly, so observers get the new list
     * before the call returns.
     */
    override suspend fun setAnimals(list: List<AnimalEntity>) = withContext(Dispatchers.Main) {
        animalsLiveData.value = list
    }

    override val animals: LiveData<List<AnimalEntity>?>
        get() = animalsLiveData

    /**
     * Passing null clears the current selection.
     */
    override suspend fun setCurrent(animalEntity: AnimalEntity?) = withContext(Dispatchers.Main) {
        currentAnimalLiveData.value = animalEntity
    }

    override val current: LiveData<AnimalEntity?>
        get() = currentAnimalLiveData

}
