/*
 * Backs a screen for picking the current animal. load turns the sorted animal list into adapter
 * cells, optionally drops animals with no active contract, marks the current animal from the
 * inherited currentAnimalLiveData and posts the list to cellsLiveData, or posts a failure to the
 * inherited showErrorLiveData. onAnimalSelected stores the choice and then emits a one-shot
 * FinishWithSuccess. setCheckedState persists the show-resigned preference, but load takes that
 * flag as an argument, so callers pass it in.
 */
package com.garrobex.commonui.presentation.chooseanimal

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.usecase.GetShowResignedContractsLiveDataUseCase
import com.garrobex.common.domain.usecase.SetShowResignedContractsUseCase
import com.garrobex.common.domain.usecase.animal.SetCurrentAnimalUseCase
import com.garrobex.common.domain.usecase.animal.SortedListAnimalsUseCase
import com.garrobex.common.utils.dateToAge
import com.garrobex.common.utils.getTranslation
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.commonui.utils.getColor
import kotlinx.coroutines.launch
import timber.log.Timber

class ChooseAnimalViewModel(
    private val setCurrentAnimalUseCase: SetCurrentAnimalUseCase,
    private val sortedListAnimalsUseCase: SortedListAnimalsUseCase,
    getShowResignedContractsLiveDataUseCase: GetShowResignedContractsLiveDataUseCase,
    private val setShowResignedContractsUseCase: SetShowResignedContractsUseCase,
    @Deprecated("Never ever use a context in a View Model (crashs, freezes, memory leaks, etc.). To be removed asap")
    private val context: Context
) : BaseViewModel() {

    /**
     * One-time events sent to the screen through oneShotLiveData.
     */
    sealed class Action {
        object FinishWithSuccess : Action()
        data class Loader(val show: Boolean) : Action()
    }

    val oneShotLiveData = MutableLiveData<Action>()

    val animalSelected = MutableLiveData<String>()

    val switchVisibleLiveData = MutableLiveData<Boolean>()

    /**
     * Obtained once at construction from the use case, not built in this class.
     */
    val showResignedContractsLiveData: LiveData<Boolean> = getShowResignedContractsLiveDataUseCase.execute()

    val cellsLiveData = MutableLiveData<List<ChooseAnimalAdapter.Cell>>()

    fun onAnimalSelected(id: String) {
        // FinishWithSuccess is set only after the use case returns, and a failure is only logged,
        // so the screen stays open.
        viewModelScope.launch {
            Timber.d("onAnimalSelected: id=$id")
            try {
                setCurrentAnimalUseCase.execute(id)
                oneShotLiveData.value = Action.FinishWithSuccess
            } catch (e: Exception) {
                Timber.e("setCurrentAnimalUseCase failed")
            }
        }
    }

    fun load(showResignedContract: Boolean) {
        viewModelScope.launch {
            try {
                val animals = sortedListAnimalsUseCase.execute()
                val currentAnimal = currentAnimalLiveData.value
                // Indices are taken before filtering, so tag and indexInList keep positions in the
                // full sorted list: if animal 1 of three is hidden, the shown cells have
                // indexInList 0 and 2.
                val cells = animals.indices
                    .map { index ->
                        val animal = animals[index]
                        ChooseAnimalAdapter.Cell(
                            id = animal.id,
                            contractId = animal.contracts.first { it.main }.id,
                            animalName = animal.name,
                            animalAge = animal.dateOfBirth?.dateToAge(context),
                            animalBreed = animal.breed.getTranslation(),
                            contractName = animal.contractName,
                            contractNumber = animal.contractNumber,
                            contractColor = animal.getColor(context),
                            isAlive = animal.isAlive,
                            isActive = animal.contracts.any { it.isActive },
                            isEligible = animal.contracts.first { it.main }.payvetEligible,
                            cancelDate = animal.contracts.first { it.main }.cancelDate,
                            tag = "pet_$index",
                            indexInList = index
                        )
                    }
                    .toMutableList()
                    .filter {
                        // isActive is true if any contract is active; inactive cells stay only
                        // when showResignedContract is true.
                        showResignedContract || it.isActive
                    }
                    .map {
                        // With no current animal, selected keeps the cell's default; otherwise the
                        // cells are changed in place.
                        if (currentAnimal != null) {
                            it.selected = it.id == currentAnimal.id
                        }
                        it
                    }
                cellsLiveData.postValue(cells)
            } catch (e: Exception) {
                // On failure cellsLiveData keeps its previous list.
                showErrorLiveData.postValue(e.toFailure())
            }
        }
    }

    /**
     * Only saves the preference; the list is not reloaded here.
     */
    fun setCheckedState(checked: Boolean) = launch {
        setShowResignedContractsUseCase.execute(SetShowResignedContractsUseCase.Param(checked))
    }

}
