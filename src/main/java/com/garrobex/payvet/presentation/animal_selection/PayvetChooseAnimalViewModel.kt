/*
 * Backs the screen where the user picks an animal for the payvet flow. load() turns the sorted
 * animal list into adapter cells. onAnimalSelected() then picks the next screen for an eligible
 * cell. getPayvetEligilityClient() separately fetches the client's eligibility. Each call runs in
 * viewModelScope and publishes its result through its own LiveData with postValue, so a cell can
 * only be selected after load() has filled the list.
 */
package com.garrobex.payvet.presentation.animal_selection

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.model.ClientEligibilityEntity
import com.garrobex.common.domain.usecase.animal.SortedListAnimalsUseCase
import com.garrobex.common.domain.usecase.client.GetPayvetElegibilityClientUseCase
import com.garrobex.common.utils.dateToAge
import com.garrobex.common.utils.getTranslation
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.commonui.presentation.chooseanimal.ChooseAnimalAdapter
import com.garrobex.commonui.utils.getColor
import com.garrobex.payvet.domain.usecase.should_skip_guide.ShouldSkipPayvetGuideUseCase
import kotlinx.coroutines.launch

class PayvetChooseAnimalViewModel(
        private val sortedListAnimalsUseCase: SortedListAnimalsUseCase,
        private val shouldSkipPayvetGuideUseCase: ShouldSkipPayvetGuideUseCase,
        private val getPayvetElegibilityClientUseCase: GetPayvetElegibilityClientUseCase,
        @Deprecated("Never ever use a context in a View Model (crashs, freezes, memory leaks, etc.). To be removed asap")
        private val context: Context,
) : BaseViewModel() {

    /**
     * Filled only by getPayvetEligilityClient and empty until that call completes.
     */
    val clientEligibilityLiveData = MutableLiveData<ClientEligibilityEntity>()

    /**
     * Set by onAnimalSelected; nothing is posted when the chosen cell is not eligible.
     */
    val nextNavDirectionLiveData = MutableLiveData<NavDirections>()
    val cellsLiveData = MutableLiveData<List<ChooseAnimalAdapter.Cell>>()

    fun load() {
        viewModelScope.launch {
            try {
                // Each animal becomes one cell whose indexInList is its position in the sorted
                // list, so the third animal gets 2. The contract fields come from the contract
                // flagged main, and an animal without one makes first throw, dropping the whole
                // list in favour of the catch. isActive instead is true when any contract is
                // active.
                cellsLiveData.postValue(sortedListAnimalsUseCase.execute().mapIndexed { i, s ->
                    ChooseAnimalAdapter.Cell(
                            id = s.id,
                            contractId = s.contracts.first { it.main }.id,
                            animalName = s.name,
                            animalAge = s.dateOfBirth?.let {
                                // Age is computed only when a birth date exists; otherwise the
                                // cell's age stays null.
                                it.dateToAge(context)
                            },
                            animalBreed = s.breed.getTranslation(),
                            contractName = s.contractName,
                            contractNumber = s.contractNumber,
                            contractColor = s.getColor(context),
                            isAlive = s.isAlive,
                            isActive = s.contracts.any { it.isActive },
                            isEligible = s.contracts.first { it.main }.payvetEligible,
                            cancelDate = s.contracts.first { it.main }.cancelDate,
                            indexInList = i
                    )
                }.toMutableList())
            } catch (e: Exception) {
                // Any failure while fetching or mapping is posted to the base error LiveData, and
                // cellsLiveData keeps its previous value.
                showErrorLiveData.postValue(e.toFailure())
            }
        }
    }

    fun onAnimalSelected(cell: ChooseAnimalAdapter.Cell) {
        viewModelScope.launch {
            // This flag is the main contract's payvetEligible value copied in load.
            if (cell.isEligible) {
                val skipGuideDirection = shouldSkipPayvetGuideUseCase.execute()
                        .let {
                            // True skips straight to the form; false routes through the guide
                            // first, and both carry the animal's id and name.
                            if (it) {
                                PayvetChooseAnimalFragmentDirections.actionPayvetChooseAnimalFragmentToPayvetFormFragment(
                                        animalId = cell.id,
                                        animalName = cell.animalName
                                )
                            } else {
                                PayvetChooseAnimalFragmentDirections.actionPayvetChooseAnimalFragmentToPayvetGuideFragment(
                                        animalId = cell.id,
                                        animalName = cell.animalName,
                                )
                            }
                        }
                nextNavDirectionLiveData.postValue(skipGuideDirection)
            }
        }
    }

    fun getPayvetEligilityClient() {
        viewModelScope.launch {
            // The use case result is posted unchanged.
            clientEligibilityLiveData.postValue(getPayvetElegibilityClientUseCase.execute())
        }
    }

}
