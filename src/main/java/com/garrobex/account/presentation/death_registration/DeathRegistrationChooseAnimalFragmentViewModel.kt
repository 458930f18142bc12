/*
 * Backs a screen where the user picks one animal by its main contract, for the death registration
 * flow. load() maps the sorted animals into ChooseAnimalAdapter cells and posts them, filtered by
 * the show-resigned flag passed in, together with whether the toggle switch should be shown. The
 * chosen contract id drives validLiveData through its setter. setCheckedState() persists the
 * toggle, and showResignedContractsLiveData exposes the stored value.
 */
package com.garrobex.account.presentation.death_registration

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garrobex.account.presentation.contracts_list.ContractsListViewModel
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.usecase.GetShowResignedContractsLiveDataUseCase
import com.garrobex.common.domain.usecase.SetShowResignedContractsUseCase
import com.garrobex.common.domain.usecase.animal.SortedListAnimalsUseCase
import com.garrobex.common.utils.dateToAge
import com.garrobex.common.utils.getTranslation
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.commonui.presentation.chooseanimal.ChooseAnimalAdapter
import com.garrobex.commonui.utils.getColor

import kotlinx.coroutines.launch

class DeathRegistrationChooseAnimalFragmentViewModel(
    getShowResignedContractsLiveDataUseCase: GetShowResignedContractsLiveDataUseCase,
    private val sortedListAnimalsUseCase: SortedListAnimalsUseCase,
    private val setShowResignedContractsUseCase: SetShowResignedContractsUseCase,

    @Deprecated("Never ever use a context in a View Model (crashs, freezes, memory leaks, etc.). To be removed asap")
    private val context: Context,
) : BaseViewModel() {

    // Data
    var contractId: String? = null
        set(value) {
            field = value
            // Runs on every assignment, so setting contractId back to null turns validity false
            // again.
            updateValidity()
        }

    // Live data
    val validLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val switchVisibleLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val cellsLiveData: MutableLiveData<ContractsListViewModel.ChooseAnimalWrapper> = MutableLiveData()
    /**
     * Obtained once at construction; load() takes the flag as a parameter and does not read this
     * LiveData itself.
     */
    val showResignedContractsLiveData: LiveData<Boolean> = getShowResignedContractsLiveDataUseCase.execute()

    fun updateValidity() {
        // Uses value rather than postValue, so callers of the contractId setter must be on the
        // main thread.
        validLiveData.value = contractId != null
    }

    fun load(showResignedContract: Boolean) {
        // Results are delivered with postValue, so observers receive them on the main thread.
        viewModelScope.launch {
            try {
                // first { it.main } throws if an animal has no main contract, which sends the
                // whole load to the catch block with no cells posted.
                val animalsList = sortedListAnimalsUseCase.execute().let { list ->
                    list.mapIndexed { index, animalEntity ->
                        val contract = animalEntity.contracts.first { it.main }

                        // indexInList is the position in the unfiltered sorted list, so with three
                        // animals where the middle one is inactive and the toggle off, the posted
                        // cells carry indices 0 and 2.
                        ChooseAnimalAdapter.Cell(
                            id = animalEntity.id,
                            contractId = contract.id,
                            animalName = animalEntity.name,
                            animalAge = animalEntity.dateOfBirth?.dateToAge(context),
                            animalBreed = animalEntity.breed.getTranslation(),
                            contractName = animalEntity.contractName,
                            contractNumber = animalEntity.contractNumber,
                            contractColor = animalEntity.getColor(context),
                            isAlive = animalEntity.isAlive,
                            isActive = animalEntity.contracts.any { it.isActive },
                            isEligible = contract.payvetEligible,
                            cancelDate = contract.cancelDate,
                            indexInList = index,
                        )
                    }
                }

                // animalsSize counts every animal before filtering. With 5 animals, 2 of them without
                // an active contract and the toggle off, list holds 3 cells but animalsSize is 5.
                cellsLiveData.postValue(
                    ContractsListViewModel.ChooseAnimalWrapper(
                        list = animalsList
                            .filter { showResignedContract || it.isActive },
                        animalsSize = animalsList.size,
                    )
                )

                // Computed from the unfiltered list, so the switch stays visible while the
                // animals without an active contract it reveals are hidden.
                switchVisibleLiveData.postValue(animalsList.any { !it.isActive })
            } catch (e: Exception) {
                // Any failure, from the use case or the mapping, is reported here, and neither
                // cells nor switch visibility are updated.
                showErrorLiveData.postValue(e.toFailure())
            }
        }
    }

    /**
     * Only stores the new flag and does not call load(), so the cell list is not refiltered here.
     */
    fun setCheckedState(checked: Boolean) = launch {
        setShowResignedContractsUseCase.execute(
            SetShowResignedContractsUseCase.Param(
                checked
            )
        )
    }
}
