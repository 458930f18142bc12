/*
 * Turns a client's reimbursements for the selected animal into a flat list of adapter cells
 * grouped under month headers. loadRefunds fetches the current client and lists reimbursements for
 * the animal's first contract. It posts the cells built by generateList to reimbursementsLiveData,
 * shows the loader while working, and posts failures to the error LiveData. The animal passed in
 * is kept, so hardReload can repeat the last load with a forced refresh.
 */
package com.garrobex.reimbursement.presentation.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.model.AppReimbursementEntity
import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.commonui.utils.dateFormatDayValue2
import com.garrobex.commonui.utils.dateFormatMonth2
import com.garrobex.commonui.utils.dateFormatYear2
import com.garrobex.commonui.utils.toFormatAmount
import com.garrobex.reimbursement.domain.usecase.ListReimbursementsUseCase
import com.garrobex.reimbursement.presentation.home.ReimbursementAdapter
import kotlinx.coroutines.launch

class ReimbursementsListFragmentViewModel(
    private val getCurrentClientUseCase: GetCurrentClientUseCase,
    private val listReimbursementsUseCase: ListReimbursementsUseCase
) : BaseViewModel() {

    /**
     * Receives a freshly built list on each successful load, so observers always get the whole
     * list rather than changes.
     */
    var reimbursementsLiveData = MutableLiveData<MutableList<ReimbursementAdapter.Cell>>()

    fun loadRefunds(forceRefresh: Boolean, currentAnimal: AnimalEntity?) {
        viewModelScope.launch {
            // Stored before anything can fail, so hardReload can reuse it even after a failed
            // load.
            this@ReimbursementsListFragmentViewModel.currentAnimal = currentAnimal
            try {
                showLoaderLiveData.postValue(true)

                currentClient = getCurrentClientUseCase.execute()
                // With a null animal or no current client, nothing is posted to
                // reimbursementsLiveData, yet the loader is still hidden below. contracts.first()
                // throws on an empty list, and the catch turns that into an error post.
                currentAnimal?.run {
                    currentClient?.let { client ->
                        listReimbursementsUseCase.execute(
                            forceRefresh,
                            contracts.first().id,
                            client.id
                        ).let { reimbursements ->
                            reimbursementsLiveData.postValue(generateList(reimbursements))
                        }
                    }
                }

                showLoaderLiveData.postValue(false)
            } catch (e: Exception) {
                // Any exception, including one from either use case, hides the loader and posts
                // the failure mapped through toFailure.
                showLoaderLiveData.postValue(false)
                showErrorLiveData.postValue(e.toFailure())
            }
        }
    }

    /**
     * Cells keep the input order: a month separator when its label is new, then one cell per
     * reimbursement. Separators therefore only group rows correctly if the input is already sorted
     * by date.
     */
    private fun generateList(reimbursements: List<AppReimbursementEntity>): MutableList<ReimbursementAdapter.Cell> {
        val list = mutableListOf<ReimbursementAdapter.Cell>()

        reimbursements.forEach { reimbursement ->
            var dayMonth = reimbursement.sinisterDate.dateFormatDayValue2()
            var month = reimbursement.sinisterDate.dateFormatMonth2()
            var year = reimbursement.sinisterDate.dateFormatYear2()
            // Statuses 10 and 9 are dated by receptionDate instead of sinisterDate. For example, a
            // status 9 row with a sinister date in March and a reception date in April is filed
            // under April.
            if (reimbursement.reimbursementStatus == 10 || reimbursement.reimbursementStatus == 9) {
                dayMonth = reimbursement.receptionDate.dateFormatDayValue2()
                month = reimbursement.receptionDate.dateFormatMonth2()
                year = reimbursement.receptionDate.dateFormatYear2()
            }
            val monthYear = "$month $year"

            // Added only when list.contains finds no equal cell, so getting one header per label
            // relies on SeparatorMonthCell comparing by value.
            ReimbursementAdapter.SeparatorMonthCell(monthYear).apply {
                if (!list.contains(this)) {
                    list.add(this)
                }
            }

            // Type 2 yields a PayvetCell with a zeroCondition flag, and every other type yields a
            // ReimbursementCell. Both carry the whole entity serialized to JSON by Gson.
            if (reimbursement.type == 2) {
                list.add(
                    ReimbursementAdapter.PayvetCell(
                        id = reimbursement.id,
                        type = reimbursement.type,
                        dateMonthValue = month,
                        dateDayValue = dayMonth,
                        advancedAmount = reimbursement.amountSpent.toFormatAmount(),
                        refundedAmount = reimbursement.amountReimbursed.takeIf { it > 0 }?.let {
                            // A reimbursed amount of 0 or less shows "-" instead of a formatted
                            // amount.
                            it.toFormatAmount()
                        } ?: "-",
                        outstandingAmount = reimbursement.outstandingAmount?.let {
                            it.toFormatAmount()
                        } ?: "O €",
                        zeroCondition = reimbursement.outstandingAmount?.run {
                            // True only when outstandingAmount is non-null and above 0; null gives
                            // false.
                            reimbursement.outstandingAmount!! > 0
                        } ?: false,
                        status = reimbursement.reimbursementStatus,
                        reimbursementEntity = Gson().toJson(reimbursement)
                    )
                )
            } else {
                list.add(
                    ReimbursementAdapter.ReimbursementCell(
                        id = reimbursement.id,
                        type = reimbursement.type,
                        dateMonthValue = month,
                        dateDayValue = dayMonth,
                        givenAmount = reimbursement.amountSpent.toFormatAmount(),
                        refundedAmount = reimbursement.amountReimbursed.takeIf { it > 0 }?.let {
                            it.toFormatAmount()
                        } ?: "-",
                        outstandingAmount = reimbursement.outstandingAmount?.let {
                            it.toFormatAmount()
                        } ?: "O €",
                        status = reimbursement.reimbursementStatus,
                        reimbursementEntity = Gson().toJson(reimbursement)
                    )
                )
            }
        }


        return list
    }

    /**
     * Repeats the last load for the stored animal, with forceRefresh set to true.
     */
    fun hardReload() {
        loadRefunds(true, currentAnimal)
    }
}
