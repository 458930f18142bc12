/*
 * Declares the store of a client's animals: refresh turns server responses into entities and
 * caches them, lookups read that cache, and two LiveData streams publish the animal list and the
 * currently chosen animal. It also stores animal photos locally and uploads them.
 */
package com.garrobex.common.domain.repository.animal

import androidx.lifecycle.LiveData
import com.garrobex.common.data.model.AnimalResponse
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.model.BreedEntity
import com.garrobex.common.domain.model.SpeciesEntity
import java.io.File
import java.io.IOException

interface AnimalRepository {
    /**
     * Both streams hold nullable values, so observers must handle null as well as an empty list.
     */
    val animalsLiveData: LiveData<List<AnimalEntity>?>
    val currentAnimalLiveData: LiveData<AnimalEntity?>

    /**
     * Maps the server's animals with their breed and species names and caches them for the client.
     */
    suspend fun refresh(
        clientId: String,
        animals: List<AnimalResponse>,
        breeds: List<BreedEntity>,
        species: List<SpeciesEntity>
    ): List<AnimalEntity>

    suspend fun findAll(clientId: String): List<AnimalEntity>?
    suspend fun findById(clientId: String, animalId: String): AnimalEntity?
    suspend fun loadImages(list: List<AnimalEntity>)
    suspend fun disconnect()
    suspend fun updateAnimalsLiveData(animals: List<AnimalEntity>)
    suspend fun updateCurrentAnimalLiveData(animalEntity: AnimalEntity?)
    /**
     * Null while no current animal has been saved.
     */
    suspend fun getCurrentAnimal(): AnimalEntity?
    suspend fun setCurrentAnimal(id: String)
    suspend fun saveCurrentAnimal(animal: AnimalEntity)
    fun clearAnimalImages()
    suspend fun setAnimalPhoto(animalId: String, newFile: File)

    @Throws(IOException::class, InterruptedException::class)
    suspend fun sendAnimalPhotoRequest(animalId: String?, photo: File)
}
