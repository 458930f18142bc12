/*
 * Loads an animal's reimbursements for one of two tabs, filters them by status, and turns up to
 * three of them into adapter cells grouped under month headers. loadReimbursements runs on the IO
 * dispatcher and reports through LiveData: loader, empty, failure and error states, plus the cell
 * list. It reads and updates currentAnimal and currentClient, which are not declared in this
 * class. hardReload replays the last load with a forced refresh. send uploads a photo and then
 * posts the current animal's id.
 */
package com.garrobex.reimbursement.presentation.home.tabs

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.model.AppReimbursementEntity
import com.garrobex.common.domain.usecase.animal.SendAnimalPhotoUseCase
import com.garrobex.common.domain.usecase.animal.SendAnimalPhotoUseCaseImpl
import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.commonui.utils.dateFormatDayValue2
import com.garrobex.commonui.utils.dateFormatMonth2
import com.garrobex.commonui.utils.dateFormatYear2
import com.garrobex.commonui.utils.toFormatAmount
import com.garrobex.reimbursement.domain.usecase.ListReimbursementsUseCase
import com.garrobex.reimbursement.presentation.home.ReimbursementAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File

class TabReimbursementViewModel(
    private val getCurrentClientUseCase: GetCurrentClientUseCase,
    private val listReimbursementsUseCase: ListReimbursementsUseCase,
    private val sendAnimalPhotoUseCase: SendAnimalPhotoUseCase
) : BaseViewModel() {

    /**
     * Remembers which tab the last load was for, so hardReload can repeat it.
     */
    var newReimbursementList: Boolean = false

    var reimbursementsLiveData = MutableLiveData<List<ReimbursementAdapter.Cell>>()
    /**
     * Set to true only when a load throws, and reset to false when the next load starts.
     */
    val showEmptyDeadLiveData = MutableLiveData<Boolean>()
    /**
     * Receives the current animal's id after a photo upload succeeds.
     */
    val animalPhoto = MutableLiveData<String>()

    fun loadReimbursements(
        forceRefresh: Boolean,
        newList: Boolean,
        animal: AnimalEntity?,
        seeAllOnClickListener: View.OnClickListener?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Stored before the early return, so even a skipped call changes the mode that
            // hardReload will use.
            newReimbursementList = newList
            // Skip reloading when the same animal is already shown
            if (currentAnimal == animal && !forceRefresh)
                return@launch
            try {
                showLoaderLiveData.postValue(true)
                showEmptyStateLiveData.postValue(false)
                showEmptyDeadLiveData.postValue(false)
                // Set before the fetch, so after a failed load a later non-forced call for the
                // same animal returns early and does not retry.
                currentAnimal = animal
                currentClient = getCurrentClientUseCase.execute()
                if (animal != null && currentClient != null && currentAnimal != null) {
                    // The first contract of the animal is used; if contracts is empty, first()
                    // throws and the catch block shows the failure state.
                    val reimbursements =
                        listReimbursementsUseCase.execute(
                            forceRefresh,
                            currentAnimal!!.contracts.first().id,
                            currentClient!!.id
                        )

                    // Keep only the reimbursement statuses matching the requested list
                    val filteredReimbursements = reimbursements.filter {
                        // The new tab keeps statuses 1, 2, 3, 6, 9 and 14, plus 12 or 13 while an
                        // amount is still outstanding. For example, status 12 with an outstanding
                        // amount of 5.0 appears here, and with 0.0 it appears in the other tab.
                        if (newList){
                            it.reimbursementStatus == 1 || it.reimbursementStatus == 3 || it.reimbursementStatus == 2 || it.reimbursementStatus == 9 || it.reimbursementStatus == 14 || (it.reimbursementStatus == 13 && it.outstandingAmount!! > 0.0) || (it.reimbursementStatus == 12 && it.outstandingAmount!! > 0.0) || it.reimbursementStatus == 6
                        } else {
                            // The other tab keeps statuses 0, 4, 5, 7, 10, 11 and 15, plus 12 once
                            // nothing is outstanding. Status 13 appears here in no case.
                            it.reimbursementStatus == 7 || it.reimbursementStatus == 5 || it.reimbursementStatus == 4 || it.reimbursementStatus == 11 || it.reimbursementStatus == 10 || (it.reimbursementStatus == 12 && it.outstandingAmount!! == 0.0) || it.reimbursementStatus == 15 || it.reimbursementStatus == 0
                        }
                    }.sortedByDescending { it.sinisterDate }
                    // Counts the unfiltered list. With 5 reimbursements of which 2 pass the
                    // filter, this is true and two cells are built.
                    val hasMoreReimbursements = reimbursements.size > 3
                    // Keeps the three most recent, because the list was sorted by sinisterDate,
                    // newest first.
                    val cells = if (filteredReimbursements.size > 3) {
                        generateList(filteredReimbursements.subList(0, 3), hasMoreReimbursements, seeAllOnClickListener)
                    } else {
                        generateList(filteredReimbursements, hasMoreReimbursements, seeAllOnClickListener)
                    }

                    reimbursementsLiveData.postValue(cells)
                }
                // The loader is hidden even when the animal or client is null and no cells are
                // posted.
                showLoaderLiveData.postValue(false)
            } catch (e: Exception) {
                showLoaderLiveData.postValue(false)
                showEmptyDeadLiveData.postValue(true)
                showErrorLiveData.postValue(e.toFailure())
            }
        }
    }

    private fun generateList(
        reimbursements: List<AppReimbursementEntity>,
        hasMoreReimbursements: Boolean,
        seeAllOnClickListener: View.OnClickListener?
    ): List<ReimbursementAdapter.Cell> {
        // Both rows and separators go into one list, in display order.
        val newList = ArrayList<ReimbursementAdapter.Cell>()
        reimbursements.forEach { reimbursement ->
            val cellSeparatorMonth = ReimbursementAdapter.SeparatorMonthCell(
                monthTitle = reimbursement.sinisterDate.dateFormatMonth2() + " " + reimbursement.sinisterDate.dateFormatYear2()
            )
            // The input is sorted newest first, so rows from the same month are next to each
            // other. contains compares this separator with the cells already added, so each month
            // gets one header.
            if (!newList.contains(cellSeparatorMonth)) {
                newList.add(cellSeparatorMonth)
            }

            // Type 2 becomes a PayvetCell, which also carries zeroCondition. Every other type
            // becomes a ReimbursementCell.
            if (reimbursement.type == 2) {
                newList.add(
                    ReimbursementAdapter.PayvetCell(
                        id = reimbursement.id,
                        type = reimbursement.type,
                        dateMonthValue = reimbursement.sinisterDate.dateFormatMonth2(),
                        dateDayValue = reimbursement.sinisterDate.dateFormatDayValue2(),
                        advancedAmount = reimbursement.amountSpent.toFormatAmount(),
                        refundedAmount = if (reimbursement.amountReimbursed > 0) reimbursement.amountReimbursed.toFormatAmount() else "-",
                        outstandingAmount = if (reimbursement.outstandingAmount != null) reimbursement.outstandingAmount!!.toFormatAmount() else "O €",
                        zeroCondition = if (reimbursement.outstandingAmount != null) reimbursement.outstandingAmount!! > 0.0 else false,
                        status = reimbursement.reimbursementStatus,
                        reimbursementEntity = Gson().toJson(reimbursement)
                    )
                )
            } else {
                newList.add(
                    ReimbursementAdapter.ReimbursementCell(
                        id = reimbursement.id,
                        type = reimbursement.type,
                        dateMonthValue = reimbursement.sinisterDate.dateFormatMonth2(),
                        dateDayValue = reimbursement.sinisterDate.dateFormatDayValue2(),
                        givenAmount = reimbursement.amountSpent.toFormatAmount(),
                        refundedAmount = if (reimbursement.amountReimbursed > 0) reimbursement.amountReimbursed.toFormatAmount() else "-",
                        outstandingAmount = if (reimbursement.outstandingAmount != null) reimbursement.outstandingAmount!!.toFormatAmount() else "O €",
                        status = reimbursement.reimbursementStatus,
                        reimbursementEntity = Gson().toJson(reimbursement)
                    )
                )
            }
        }
        // Only reached with no reimbursements, because each one adds at least one row.
        if(newList.size == 0){
            showEmptyStateLiveData.postValue(true)
        }
        return newList
    }

    fun send(file: File) {
        // Launched without a dispatcher argument, unlike loadReimbursements.
        viewModelScope.launch {
            try {
                showLoaderLiveData.postValue(true)
                sendAnimalPhotoUseCase.execute(SendAnimalPhotoUseCaseImpl.Param(file))
                // Throws if there is no current animal; the catch block then reports it as an
                // error.
                animalPhoto.postValue(currentAnimal?.id!!)
            } catch (e: Exception) {
                Timber.e("SendAnimalPhotoUseCase failed")
                showErrorLiveData.postValue(e.toFailure())
            }
            // Runs after both success and failure, so the loader always closes.
            showLoaderLiveData.postValue(false)
        }
    }

    fun hardReload(onClickListener: View.OnClickListener) {
        // Passing true skips the same-animal check, so the data is refetched for the last animal
        // and tab.
        loadReimbursements(true, newReimbursementList, currentAnimal, onClickListener)
    }

}
