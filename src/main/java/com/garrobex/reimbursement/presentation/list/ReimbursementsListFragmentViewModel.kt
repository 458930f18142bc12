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

    var reimbursementsLiveData = MutableLiveData<MutableList<ReimbursementAdapter.Cell>>()

    /**
     * Stores the animal before the try so hardReload can repeat this load even after a failure.
     * With no animal or no current client nothing is posted to the list, but the loader is still
     * hidden.
     */
    fun loadRefunds(forceRefresh: Boolean, currentAnimal: AnimalEntity?) {
        viewModelScope.launch {
            this@ReimbursementsListFragmentViewModel.currentAnimal = currentAnimal
            try {
                showLoaderLiveData.postValue(true)

                currentClient = getCurrentClientUseCase.execute()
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
                // Every exception hides the loader before the failure is posted, so the spinner
                // never stays on.
                showLoaderLiveData.postValue(false)
                showErrorLiveData.postValue(toFailure(e))
            }
        }
    }

    private fun generateList(reimbursements: List<AppReimbursementEntity>): MutableList<ReimbursementAdapter.Cell> {
        val list = mutableListOf<ReimbursementAdapter.Cell>()

        reimbursements.forEach { reimbursement ->
            var dayMonth = dateFormatDayValue2(reimbursement.sinisterDate)
            var month = dateFormatMonth2(reimbursement.sinisterDate)
            var year = dateFormatYear2(reimbursement.sinisterDate)
            // For status 9 or 10 the reception date replaces the sinister date for the month
            // separator and the displayed month.
            if (reimbursement.reimbursementStatus == 10 || reimbursement.reimbursementStatus == 9) {
                dayMonth = dateFormatDayValue2(reimbursement.receptionDate)
                month = dateFormatMonth2(reimbursement.receptionDate)
                year = dateFormatYear2(reimbursement.receptionDate)
            }
            val monthYear = "$month $year"

            // One separator per distinct "month year" label, placed before its first item. This
            // relies on equals(), so items should arrive already grouped by month.
            ReimbursementAdapter.SeparatorMonthCell(monthYear).apply {
                if (!list.contains(this)) {
                    list.add(this)
                }
            }

            // Type 2 becomes a PayvetCell; every other type becomes a ReimbursementCell.
            if (reimbursement.type == 2) {
                list.add(
                    ReimbursementAdapter.PayvetCell(
                        id = reimbursement.id,
                        type = reimbursement.type,
                        reimbursementMonth = month,
                        reimbursementDay = dayMonth,
                        amountSpent = toFormatAmount(reimbursement.amountSpent),
                        amountReimbursed = reimbursement.amountReimbursed.takeIf { it > 0 }?.let {
                            toFormatAmount(it)
                        } ?: "-",
                        remainingToPay = reimbursement.outstandingAmount?.let {
                            toFormatAmount(it)
                        } ?: "O €",
                        toPay = reimbursement.outstandingAmount?.run {
                            reimbursement.outstandingAmount!! > 0
                        } ?: false,
                        reimbursementStatus = reimbursement.reimbursementStatus,
                        appReimbursementJson = Gson().toJson(reimbursement)
                    )
                )
            } else {
                list.add(
                    ReimbursementAdapter.ReimbursementCell(
                        id = reimbursement.id,
                        type = reimbursement.type,
                        reimbursementMonth = month,
                        reimbursementDay = dateFormatDayValue2(reimbursement.sinisterDate),
                        amountSpent = toFormatAmount(reimbursement.amountSpent),
                        amountReimbursed = reimbursement.amountReimbursed.takeIf { it > 0 }?.let {
                            toFormatAmount(it)
                        } ?: "-",
                        remainingToPay = reimbursement.outstandingAmount?.let {
                            toFormatAmount(it)
                        } ?: "O €",
                        reimbursementStatus = reimbursement.reimbursementStatus,
                        appReimbursementJson = Gson().toJson(reimbursement)
                    )
                )
            }
        }


        return list
    }

    /**
     * Repeats the last load for the same animal, bypassing any cache.
     */
    fun hardReload() {
        loadRefunds(true, currentAnimal)
    }
}
