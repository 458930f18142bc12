/*
 * Builds a display-ready Animal from a domain AnimalEntity and uploads an animal photo, and
 * reports both results through LiveData. Call loadAnimalData before send, because send reads the
 * id of the Animal that was last posted. Both methods launch in viewModelScope and end by clearing
 * the loader flag inherited from BaseViewModel. A failed load posts a null Animal, and a failed
 * upload posts a failure to showErrorLiveData.
 */
package com.garrobex.commonui.presentation.main.animal

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.usecase.animal.SendAnimalPhotoUseCase
import com.garrobex.common.domain.usecase.animal.SendAnimalPhotoUseCaseImpl
import com.garrobex.common.utils.dateToAge
import com.garrobex.common.utils.getTranslation
import com.garrobex.commonui.presentation.BaseViewModel
import java.io.File
import kotlinx.coroutines.launch
import timber.log.Timber

class AnimalFragmentViewModel(
    private val sendAnimalPhotoUseCase: SendAnimalPhotoUseCase
) : BaseViewModel() {

    /**
     * These are events the view handles once. Success carries the id of the animal whose photo was
     * uploaded.
     */
    sealed class Action {
        data class Success(val animalId: String) : Action()
    }

    var animalLiveData = MutableLiveData<Animal>()
    val oneShotLiveData = MutableLiveData<Action>()

    /**
     * This is a flattened form of the entity for display: age and translated names are computed
     * here, so the view only binds strings.
     */
    data class Animal(
        val id: String,
        val animalName: String?,
        val animalAge: String?,
        val animalBreed: String?,
        val identification: String?,
        val medal: String?,
        val gender: String?,
        val animalSpecies: String?,
        val animalSpeciesId: String?,
        val birthDate: String?,
        val contractNumber: String?,
        val isAlive: Boolean,

        )

    data class Data(var photo: File)

    fun loadAnimalData(animalEntity: AnimalEntity, context: Context) {
        viewModelScope.launch {
            try {
                animalLiveData.postValue(Animal(
                    id = animalEntity.id,
                    animalName = animalEntity.name,
                    animalAge = animalEntity.dateOfBirth?.dateToAge(context),
                    animalBreed = animalEntity.breed.getTranslation(),
                    identification = animalEntity.identification,
                    medal = animalEntity.medal,
                    gender = animalEntity.gender,
                    animalSpecies = animalEntity.species.getTranslation(),
                    animalSpeciesId =animalEntity.speciesId,
                    birthDate = animalEntity.dateOfBirth,
                    contractNumber = animalEntity.contractNumber,
                    isAlive = animalEntity.isAlive
                ))
            } catch (t: Exception) {
                // An exception while building the model, for example from the age or translation
                // helpers, posts null so observers do not keep showing stale data.
                animalLiveData.postValue(null)
            }
            showLoaderLiveData.postValue(false)
        }
    }

    fun send(file: File) {
        viewModelScope.launch {
            try {
                showLoaderLiveData.postValue(true)
                sendAnimalPhotoUseCase.execute(SendAnimalPhotoUseCaseImpl.Param(file))
                // This takes the id of the Animal posted by loadAnimalData. If no Animal was
                // posted, the !! throws, and the catch below reports it the same way as an upload
                // failure.
                oneShotLiveData.postValue(Action.Success(animalLiveData.value?.id!!))
            } catch (t: Exception) {
                Timber.e("SendAnimalPhotoUseCase failed")
                showErrorLiveData.postValue(t.toFailure())
            }
            // This runs after both success and failure, so the loader is hidden in either case.
            showLoaderLiveData.postValue(false)
        }
    }
}
