/*
 * Converts animal responses into entities that carry breed and species translations, caches them
 * per client and keeps a current animal both in a local store and in live data. Each animal photo
 * lives at Animals/<id>.jpg under filesDir. getAnimalImage returns that file or downloads it
 * first, and setAnimalPhoto moves a new file into that place. Refresh work goes to
 * AnimalRepositoryImplRefresh and image loading to AnimalRepositoryImplLoadImages, each handed
 * this repository. disconnect resets the animals live data, the stored current animal and the
 * cache.
 */
package com.garrobex.common.domain.repository.animal

import androidx.lifecycle.LiveData

import com.garrobex.common.data.local.animals.AnimalsDataSource
import com.garrobex.common.data.local.cache.CacheDataSource
import com.garrobex.common.data.model.AnimalResponse
import com.garrobex.common.data.remote.ClientApiService
import com.garrobex.common.data.transformer.toAnimalEntity
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.model.BreedEntity
import com.garrobex.common.domain.model.SpeciesEntity
import com.garrobex.common.utils.compressedAsRequestBody
import com.garrobex.data.db.persistence.LocalDb

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.HttpException

import timber.log.Timber

class AnimalRepositoryImpl(
    private val clientApiService: ClientApiService,
    private val filesDir: File,
    internal val animalsDataSource: AnimalsDataSource,
    private val animalsCacheDataSource: CacheDataSource<List<AnimalEntity>>,
    private val currentAnimalDataSource: LocalDb
) : AnimalRepository {

    override suspend fun refresh(
        clientId: String,
        animals: List<AnimalResponse>,
        breeds: List<BreedEntity>,
        species: List<SpeciesEntity>
    ): List<AnimalEntity> {

        // Each entity's breed and species translations are looked up by id, and an id with no
        // match gets an empty map rather than null; for example, breedId "b1" missing from breeds
        // gives breed = {}.
        val localAnimals = animals.map { it.toAnimalEntity() }
            .onEach { animal ->
                val breed = breeds.firstOrNull { it.id == animal.breedId }?.translations ?: hashMapOf()
                animal.breed = breed
                val specie = species.firstOrNull { it.id == animal.speciesId }?.translations ?: hashMapOf()
                animal.species = specie
            }

        // The cache is written on the IO dispatcher before the refresh helper runs, and the cache,
        // the helper and the caller all get the same entity list.
        withContext(Dispatchers.IO) { animalsCacheDataSource.set(clientId, localAnimals) }

        withContext(Dispatchers.IO) {  AnimalRepositoryImplRefresh(this@AnimalRepositoryImpl, localAnimals).execute() }

        return localAnimals
    }

    override suspend fun getCurrentAnimal(): AnimalEntity? {
        return currentAnimalDataSource.read("CURRENT_ANIMAL_FILE")
    }

    override val currentAnimalLiveData: LiveData<AnimalEntity?> get() {
        return animalsDataSource.current
    }

    override suspend fun updateCurrentAnimalLiveData(animalEntity: AnimalEntity?) {
         animalsDataSource.setCurrent(animalEntity)
    }

    override val animalsLiveData: LiveData<List<AnimalEntity>?> get() {
        return animalsDataSource.animals
    }

    override suspend fun updateAnimalsLiveData(animals: List<AnimalEntity>) {
        animalsDataSource.setAnimals(animals)
    }

    override suspend fun setCurrentAnimal(id: String) {
        Timber.e("setCurrentAnimal:$id")
        // If no animal has this id, first throws NoSuchElementException; if the live list is null,
        // animal is null and the next line throws NullPointerException.
        val animal = animalsDataSource.animals.value?.first { it.id == id }
        animal!!

        saveCurrentAnimal(animal)

        // Mutates the cached entities in place so only the one whose id matches has isCurrent
        // true, then posts the list again.
        animalsLiveData.value?.onEach { it.isCurrent = it.id == id }?.let {
            updateAnimalsLiveData(
                it
            )
        }
    }

    /**
     * Writes to the local store before updating live data, so getCurrentAnimal and observers agree
     * once this returns.
     */
    override suspend fun saveCurrentAnimal(animal: AnimalEntity) {
        currentAnimalDataSource.save("CURRENT_ANIMAL_FILE", animal)
        updateCurrentAnimalLiveData(animal)
    }

    override suspend fun loadImages(list: List<AnimalEntity>) {
        coroutineScope { AnimalRepositoryImplLoadImages(list, this@AnimalRepositoryImpl).execute() }
    }

    /**
     * Serves the file from disk when it exists and makes no network call; otherwise it downloads
     * through fetchAnimalPhoto, whose returned file may not exist.
     */
    internal suspend fun getAnimalImage(animalId: String): File {
        val animalsDir = File(filesDir, "Animals")
        animalsDir.mkdir()
        val file =  File(animalsDir, "$animalId.jpg")

        if(file.exists()) {
            Timber.d("animal image Animals/$animalId.jpg exists")
            return  file
        } else {
            Timber.d("animal image Animals/$animalId.jpg does not exist")
            return fetchAnimalPhoto(animalId)
        }
    }

    override suspend fun setAnimalPhoto(animalId: String, newFile: File) {
        Timber.d("set animal image")
        val animalsDir = File(filesDir, "Animals")
        animalsDir.mkdir()

        // Moves the new file to the name that getAnimalImage checks, so later lookups serve it
        // without downloading.
        newFile.renameTo(File(animalsDir, "$animalId.jpg"))


        // Posts the unchanged list again so observers are notified that the photo changed.
        animalsDataSource.animals.value?.let { animalsDataSource.setAnimals(it) }
    }

    override fun clearAnimalImages() {
        val animalsDir = File(filesDir, "Animals")
        if (animalsDir.isDirectory) {
            val children = animalsDir.list()
            children?.forEach { File(animalsDir, it).delete() }
        }
       // File.delete on a directory succeeds only when it is empty, so the logged flag shows
       // whether every child was removed.
       val successfullyDeleteFolder = animalsDir.delete()
        Timber.e("successfullyDeleteFolder=$successfullyDeleteFolder")
    }

    /**
     * The photo is compressed into a form part named "photo" with its file name; a null id throws
     * IllegalArgumentException before any request.
     */
    override suspend fun sendAnimalPhotoRequest(animalId: String?, photo: File) {
        animalId?.let {
            val part =
                MultipartBody.Part.createFormData(
                    "photo",
                    photo.name,
                    photo.compressedAsRequestBody(
                        "image/*".toMediaTypeOrNull()
                    )
                )
            clientApiService.sendAnimalPhoto(it, part)
        } ?: throw IllegalArgumentException("animalId is null")
    }

    private suspend fun fetchAnimalPhoto(animalId: String) : File {
       // An HTTP error status becomes a null stream, so createFileFromBinary removes any old file;
       // other exceptions propagate to the caller.
       val inputSteam=  try {
            val responseBody: ResponseBody = clientApiService.animalPhoto(animalId)

            responseBody.byteStream()
        } catch (e : HttpException) { null }

       return createFileFromBinary(animalId, inputSteam)

    }

    private fun createFileFromBinary(animalId: String, input: InputStream?): File {
        val animalsDir = File(filesDir, "Animals")

        animalsDir.mkdir()
       val file = File(animalsDir, "$animalId.jpg")

        // With no data, any existing file is deleted and the path is still returned, so callers
        // must check exists().
        if(input==null) {
            file.delete()
            return file
        }

        // Copy errors are logged and not rethrown; the partial file is deleted, so the returned
        // file may not exist.
        FileOutputStream(file).use { out ->
            try {
                val buffer = ByteArray(4 * 1024) // or other buffer size
                var read: Int

                // Copies in 4 KiB chunks until read returns -1 at end of stream.
                while (input.read(buffer).also { read = it } != -1) {
                    out.write(buffer, 0, read)
                }

                out.flush()

            } catch (e: Exception) {
                Timber.e(e, "error")
                file.delete()
            } finally {
                input.close()
            }
        }

        return file
    }

    /**
     * Null when nothing is cached for this client.
     */
    override suspend fun findAll(clientId: String): List<AnimalEntity>? = animalsCacheDataSource.get(clientId)

    /**
     * Null when the cached list lacks animalId or there is no cache.
     */
    override suspend fun findById(clientId: String, animalId: String): AnimalEntity? = findAll(clientId)?.firstOrNull { it.id == animalId }

    /**
     * The current animal is stored as null so that a later getCurrentAnimal returns none.
     */
    override suspend fun disconnect() {
        animalsDataSource.setAnimals(emptyList())
        currentAnimalDataSource.save("CURRENT_ANIMAL_FILE", null)
        animalsCacheDataSource.clearCache()
    }
}
