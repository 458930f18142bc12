/*
 * Contract for an animal list and a currently selected animal, exposed as read-only LiveData with
 * suspend setters.
 */
package com.garrobex.common.data.local.animals

import androidx.lifecycle.LiveData
import com.garrobex.common.domain.model.AnimalEntity

interface AnimalsDataSource {
    val animals: LiveData<List<AnimalEntity>?>
    suspend fun setAnimals(list: List<AnimalEntity>)

    val current: LiveData<AnimalEntity?>
    suspend fun setCurrent(animalEntity: AnimalEntity?)
}
