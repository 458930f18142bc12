/*
 * Holds the state of the refund step where the user picks an animal's contract. load turns the
 * sorted animal list into adapter cells and posts them together with the total animal count.
 * Animals without an active contract are dropped unless the caller passes the show-resigned flag.
 * The switch is shown only when some animal has no active contract. Setting contractId
 * re-evaluates validLiveData, while isActive and cancelDate are stored beside it without affecting
 * validity. setCheckedState stores the show-resigned preference, and showResignedContractsLiveData
 * comes from its own use case.
 */
package com.garrobex.reimbursement.presentation.request_select_contract

import android.annotation.SuppressLint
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
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events

import kotlinx.coroutines.launch

class RequestRefundStepSelectContractViewModel(
    getShowResignedContractsLiveDataUseCase: GetShowResignedContractsLiveDataUseCase,
    private val setShowResignedContractsUseCase: SetShowResignedContractsUseCase,
    private val sortedListAnimalsUseCase: SortedListAnimalsUseCase,
    @SuppressLint("StaticFieldLeak")
    @Deprecated("Never ever use a context in a View Model (crashs, freezes, memory leaks, etc.). To be removed asap")
    private val context: Context,
    private val taggingPlan: TaggingPlan
) : BaseViewModel() {

    val validLiveData = MutableLiveData<Boolean>()
    val switchVisibleLiveData = MutableLiveData<Boolean>()
    val cellsLiveData = MutableLiveData<ChooseAnimalWrapper>()
    val showResignedContractsLiveData = getShowResignedContractsLiveDataUseCase.execute()

    /**
     * Every assignment, null included, re-runs checkAllGood, so the valid flag always follows the
     * current selection.
     */
    var contractId: String? = null
        set(value) {
            field = value
            checkAllGood()
        }
    var isActive: Boolean? = null
    var cancelDate: String? = null

    /**
     * A null or empty id gives false; any other id gives true.
     */
    fun checkAllGood() {
        validLiveData.value = !contractId.isNullOrEmpty()
    }

    fun setCheckedState(checked: Boolean) = launch {
        setShowResignedContractsUseCase.execute(SetShowResignedContractsUseCase.Param(checked))
    }

    fun load(showResignedContract: Boolean) {
        viewModelScope.launch {
            try {
                // Each cell takes its contract id, eligibility and cancel date from the animal's
                // first main contract. If an animal has no main contract, first throws and the
                // catch posts an error instead of any cells. isActive is true if any of the
                // animal's contracts is active. Tag and indexInList follow the position in the
                // sorted list, so the third animal gets "pet_2" and index 2.
                val animals = sortedListAnimalsUseCase.execute().mapIndexed { index, animal ->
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
                // The total counts all animals before filtering. For example, three animals with
                // one inactive and the flag off post a list of two with nbAnimalsTotal 3.
                cellsLiveData.postValue(
                    ChooseAnimalWrapper(
                        animals.filter {
                            showResignedContract || it.isActive
                        },
                        animals.size
                    )
                )
                // This is computed on the unfiltered list, so it stays true even when the inactive
                // animals are currently hidden.
                switchVisibleLiveData.postValue(
                    animals.any { !it.isActive }
                )
            } catch (exception: Exception) {
                // Any exception from the use case or from building the cells is converted and
                // posted as an error.
                showErrorLiveData.postValue(exception.toFailure())
            }
        }
    }

    /**
     * Sends the given parameters to the tagging plan with the pet-selection claim event.
     */
    fun sendDatadogLogs(param: Map<String, Any>) {
        taggingPlan.event(Events.ClaimEvent.FlowSelectPet, param)
    }

    /**
     * Pairs the visible cells with the animal count taken before filtering.
     */
    data class ChooseAnimalWrapper(
        val list: List<ChooseAnimalAdapter.Cell>,
        val nbAnimalsTotal: Int
    )
}
