/*
 * Builds the list of animals a user can switch to, and stores the setting for showing resigned
 * contracts. load fetches the sorted animals and maps them to adapter cells. It then keeps only
 * cells with an active contract, unless resigned contracts are allowed, and drops the current
 * animal. The result goes to cellsLiveData, or a failure goes to showErrorLiveData.
 * setCheckedState only writes the setting, which the view model exposes as
 * showResignedContractsLiveData.
 */
package com.garrobex.commonui.presentation.changeanimal

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.usecase.GetShowResignedContractsLiveDataUseCase
import com.garrobex.common.domain.usecase.SetShowResignedContractsUseCase
import com.garrobex.common.domain.usecase.animal.SortedListAnimalsUseCase
import com.garrobex.common.utils.dateToAge
import com.garrobex.common.utils.getTranslation
import com.garrobex.commonui.presentation.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SwitchAnimalSwitchManagerViewModel(
    private val sortedListAnimalsUseCase: SortedListAnimalsUseCase,
    getShowResignedContractsLiveDataUseCase: GetShowResignedContractsLiveDataUseCase,
    private val setShowResignedContractsUseCase: SetShowResignedContractsUseCase,
    @Deprecated("Never ever use a context in a View Model (crashs, freezes, memory leaks, etc.). To be removed asap") private val context: Context,
) : BaseViewModel() {

    val switchVisibleLiveData = MutableLiveData<Boolean?>()
    /**
     * Taken once at construction, so all observers share the same LiveData instance for the view
     * model's lifetime.
     */
    val showResignedContractsLiveData: LiveData<Boolean> =
        getShowResignedContractsLiveDataUseCase.execute()
    /**
     * Null until the first successful load, then it holds the cells that passed both filters.
     */
    val cellsLiveData = MutableLiveData<List<AnimalAdapter.Cell>?>()

    /** Functionality **/

    fun load(showResignedContract: Boolean) {
        viewModelScope.launch {
            try {
                // Any exception thrown here or while mapping or filtering is caught below. That
                // includes the non-null assertion in filterCurrentAnimal. In that case
                // cellsLiveData keeps its previous value.
                val animals = sortedListAnimalsUseCase.execute()
                // Mapping must come first because both filters read Cell fields. postValue is used
                // because it can be called from any thread.
                cellsLiveData.postValue(
                    animals.toCells()
                        .filterExpiredContracts(showResignedContract) // We want to display only contract that are active OR if the setting allows us to see expired contracts
                        .filterCurrentAnimal() // We don't want to display the current animal
                )
            } catch (ex: Exception) {
                showErrorLiveData.postValue(ex.toFailure())
            }
        }
    }

    /**
     * Returns the Job so the caller can wait for the write or cancel it.
     */
    fun setCheckedState(checked: Boolean): Job = launch {
        setShowResignedContractsUseCase.execute(SetShowResignedContractsUseCase.Param(checked))
    }

    /** Mapper **/

    private fun List<AnimalEntity>.toCells() = map { animal ->
        AnimalAdapter.Cell(
            animal.id,
            animal.name,
            animal.dateOfBirth?.dateToAge(context),
            animal.breed.getTranslation(),
            animal.contractName,
            animal.contractNumber,
            animal.isCurrent,
            animal.isAlive,
            animal.contracts.any { it.isActive },
        )
    }

    /** Extensions **/

    /**
     * Keeps only animals with an active contract, unless resigned contracts are shown
     */
    private fun List<AnimalAdapter.Cell>.filterExpiredContracts(showResignedContract: Boolean): List<AnimalAdapter.Cell> {
        // Example: with cells whose isActive values are true and false, passing false keeps only
        // the first, while passing true keeps both.
        return filter { showResignedContract || it.isActive }
    }

    /**
     * Remove current animal from displayed list
     */
    private fun List<AnimalAdapter.Cell>.filterCurrentAnimal(): List<AnimalAdapter.Cell> {
        // Requires currentAnimalLiveData to hold a value; if it is null, the assertion throws and
        // load posts a failure. The value is re-read for every element.
        return filter { it.id != currentAnimalLiveData.value!!.id }
    }
}
