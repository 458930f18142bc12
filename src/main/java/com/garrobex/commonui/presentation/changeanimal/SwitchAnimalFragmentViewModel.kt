/*
 * Drives the animal-switching screen. At creation it reads the pulse setting and emits it once as
 * a Pulse action, then loads the sorted animals and publishes a header pair. After the flag has
 * been read as true, it is stored as false, so the pulse shows only once. Loading maps each animal
 * into an AnimalAdapter.Cell, but only their count is kept. Load failures are posted to
 * showErrorLiveData. onAnimalSelected sets the current animal in its own coroutine and only logs
 * errors.
 */
package com.garrobex.commonui.presentation.changeanimal

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.usecase.animal.SetCurrentAnimalUseCase
import com.garrobex.common.domain.usecase.animal.SortedListAnimalsUseCase
import com.garrobex.common.domain.usecase.settings.GetShouldPulseUseCase
import com.garrobex.common.domain.usecase.settings.SaveShouldPulseUseCase
import com.garrobex.common.utils.dateToAge
import com.garrobex.common.utils.getTranslation
import com.garrobex.commonui.presentation.BaseViewModel

import kotlinx.coroutines.launch

import timber.log.Timber

class SwitchAnimalFragmentViewModel(
    private val setCurrentAnimalUseCase: SetCurrentAnimalUseCase,
    private val sortedListAnimalsUseCase: SortedListAnimalsUseCase,
    private val getShouldPulseUseCase: GetShouldPulseUseCase,
    private val saveShouldPulseUseCase: SaveShouldPulseUseCase,
    @Deprecated(message = "Never ever use a context in a View Model (crashs, freezes, memory leaks, etc.). To be removed asap")
    private val context: Context,
) : BaseViewModel() {

    sealed class Action {
        data class Pulse(val enable: Boolean) : Action()
    }

    val oneShotLiveData = MutableLiveData<Action>()
    /**
     * First is the pulse flag read at start, second the number of animals loaded, which is 0 when
     * loading failed.
     */
    val headerLiveData = MutableLiveData<Pair<Boolean, Int>>()

    init {
        viewModelScope.launch {
            val shouldPulse = getShouldPulseUseCase.execute().also {
                oneShotLiveData.value = Action.Pulse(enable = it)
                Timber.d("getShouldPulseUseCase ok")
                // Save: pulse ok
                if (it) {
                    // Once read as true, the flag is saved as false, so a later creation reads
                    // false and emits Pulse(false).
                    saveShouldPulseUseCase.execute(false)
                }
            }
            loadAnimals().also { animalsNb ->
                headerLiveData.postValue(shouldPulse to animalsNb)
            }
        }
    }

   private suspend fun loadAnimals(): Int {
        // If the use case throws, this list stays empty, so the returned count is 0.
        var allAnimals = mutableListOf<AnimalAdapter.Cell>()
        try {
            val sorted = sortedListAnimalsUseCase.execute()
            allAnimals = sorted.map {
                // The age is null when there is no birth date, and isActive is true as soon as one
                // contract is active.
                AnimalAdapter.Cell(
                    id = it.id,
                    animalName = it.name,
                    animalAge = it.dateOfBirth?.dateToAge(context),
                    animalBreed = it.breed.getTranslation(),
                    contractName = it.contractName,
                    contractNumber = it.contractNumber,
                    isCurrent = it.isCurrent,
                    isAlive = it.isAlive,
                    isActive = it.contracts.any { contract -> contract.isActive },
                )
            }.toMutableList()
        } catch (e: Exception) {
            showErrorLiveData.postValue(e.toFailure())
        }
        // Only the count reaches the caller; for example, three sorted animals return 3.
        return allAnimals.size
    }

    /**
     * Set the selected animal
     *
     * @param id The id of the animal
     */
    fun onAnimalSelected(id: String) {
        // Runs apart from the init load, and failures are only logged, never posted to the UI.
        viewModelScope.launch {
            try {
                setCurrentAnimalUseCase.execute(id)
                Timber.d("setCurrentAnimalUseCase ok")
            } catch (_: Exception) {
                Timber.e("setCurrentAnimalUseCase error")
            }
        }
    }

}
