/*
 * Builds the list cells for the client's animals and their contracts. load runs in viewModelScope
 * and turns the sorted animals from the use case into ChooseAnimalAdapter cells, each built from
 * the animal's main contract. It then posts a wrapper holding the cells to display and the total
 * count of animals. Any exception is posted to showErrorLiveData instead, and no new cells are
 * posted.
 */
package com.garrobex.account.presentation.contracts_list

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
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

/**
 * The contracts of the client's animals, one cell per animal with its main contract.
 */
class ContractsListViewModel(
    getShowResignedContractsLiveDataUseCase: GetShowResignedContractsLiveDataUseCase,
    private val sortedListAnimalsUseCase: SortedListAnimalsUseCase,
    setShowResignedContractsUseCase: SetShowResignedContractsUseCase,
    @Deprecated("Never ever use a context in a View Model (crashs, freezes, memory leaks, etc.). To be removed asap")
    private val context: Context,
) : BaseViewModel() {

    /**
     * Set with postValue from load; each load replaces the previous wrapper, and a failed load
     * leaves the last one in place.
     */
    val cellsLiveData: MutableLiveData<ChooseAnimalWrapper> = MutableLiveData()

    /**
     * Animals without an active contract are listed only when [showResignedContract] is true.
     */
    fun load(showResignedContract: Boolean) {
        viewModelScope.launch {
            try {
                // The index is the animal's position in the full sorted list, taken before
                // filtering. With three animals, the second inactive and showResignedContract
                // false, the cells kept have indexInList 0 and 2, and tags contract_0 and
                // contract_2.
                val cells = sortedListAnimalsUseCase.execute().mapIndexed { index, animal ->
                    // Every animal needs a main contract, or first throws and the error is posted.
                    val contract = animal.contracts.first { it.main }
                    // isActive is true when any of the animal's contracts is active, not only the
                    // main one; isEligible and cancelDate come from the main contract.
                    ChooseAnimalAdapter.Cell(
                        id = animal.id,
                        contractId = contract.id,
                        animalName = animal.name,
                        animalAge = animal.dateOfBirth?.dateToAge(context),
                        animalBreed = animal.breed.getTranslation(),
                        contractName = animal.contractName,
                        contractNumber = animal.contractNumber,
                        contractColor = animal.getColor(context),
                        isAlive = animal.isAlive,
                        isActive = animal.contracts.any { it.isActive },
                        isEligible = contract.payvetEligible,
                        cancelDate = contract.cancelDate,
                        tag = "contract_$index",
                        indexInList = index,
                    )
                }
                // The filter runs after every cell is built. With three animals, one of them
                // without an active contract, and showResignedContract false, list holds 2 cells
                // and animalsSize is 3.
                cellsLiveData.postValue(
                    ChooseAnimalWrapper(
                        list = cells.filter { showResignedContract || it.isActive },
                        animalsSize = cells.size,
                    )
                )
            } catch (e: Exception) {
                // Any failure, from the use case or from building a cell, ends here, and nothing
                // is posted to cellsLiveData.
                showErrorLiveData.postValue(e.toFailure())
            }
        }
    }

    /**
     * [animalsSize] counts every animal, including those [list] leaves out.
     */
    data class ChooseAnimalWrapper(
        val list: List<ChooseAnimalAdapter.Cell>,
        val animalsSize: Int,
    )
}
