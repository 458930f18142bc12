/*
 * Loads the schedule for a coverage id inside viewModelScope and publishes the outcome through
 * LiveData. The loader flag goes true first, then either the fetched entity is posted or the
 * caught exception is mapped with toFailure and posted as an error.
 */
package com.garrobex.reimbursement.presentation.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.model.ScheduleEntity
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.reimbursement.domain.usecase.GetScheduleUseCase
import kotlinx.coroutines.launch

class ReimbursementScheduleFragmentViewModel(
    private val getScheduleUseCase: GetScheduleUseCase,
) : BaseViewModel() {

    val reimbursementScheduleLiveData: MutableLiveData<ScheduleEntity> = MutableLiveData()

    fun getSchedule(coverageId: Int) {
        viewModelScope.launch {
            try {
                showLoaderLiveData.postValue(true)
                val scheduleEntity = getScheduleUseCase.execute(coverageId)
                reimbursementScheduleLiveData.postValue(scheduleEntity)
            } catch (e: Exception) {
                showErrorLiveData.postValue(e.toFailure())
            } finally {
                // Runs after both success and failure, so the loader never stays on once the call
                // ends.
                showLoaderLiveData.postValue(false)
            }
        }
    }
}
