/*
 * Loads visit types once, when the view model is created. It keeps only ids 1, 2 and 3 and
 * publishes them as adapter cells for the screen to observe. If loading fails, the failure goes to
 * the inherited error LiveData instead. The screen reports its selection through
 * checkPreconditions, which sets allGoodLiveData. It forwards tagging parameters through
 * sendDatadogLogs.
 */
package com.garrobex.reimbursement.presentation.request_visit_type

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.usecase.toolkit.ListVisitTypesUseCase
import com.garrobex.common.utils.getTranslation
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.reimbursement.presentation.request_visit_type.RequestRefundStepVisitTypeAdapter.EventType
import com.garrobex.reimbursement.presentation.request_visit_type.RequestRefundStepVisitTypeAdapter.VisitTypeCell
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events
import kotlinx.coroutines.launch

class RequestRefundStepVisitTypeViewModel(
    private val listVisitTypesUseCase: ListVisitTypesUseCase,
    private val taggingPlan: TaggingPlan,
) : BaseViewModel() {

    val visitTypesLiveData = MutableLiveData<List<RequestRefundStepVisitTypeAdapter.VisitTypeCell>>()

    init {
        viewModelScope.launch {
            try {
                // Each kept id becomes a cell with its translated name, a description key such as
                // refund_step2_description_2 for id 2, and the matching event type, so id 2 maps
                // to ILLNESS.
                val cells = listVisitTypesUseCase.execute()
                    .filter { it.id in listOf("1","2","3") }
                    .map { visitType ->
                        VisitTypeCell(
                            visitType.id,
                            visitType.translations?.getTranslation(),
                            "refund_step2_description_${visitType.id}",
                            false,
                            when (visitType.id){
                                "1" ->  EventType.ACCIDENT
                                "2" ->  EventType.ILLNESS
                                "3" ->  EventType.PREVENTION
                                else -> null
                            }
                        )
                    }
                visitTypesLiveData.postValue(cells)
            } catch (e: Exception) {
                showErrorLiveData.postValue(e.toFailure())
            }
        }
    }

    val allGoodLiveData = MutableLiveData<Boolean>()

    fun checkPreconditions(visitType: List<Int>?) {
        // A null or empty selection gives false and any non-empty list gives true; setting value
        // requires the main thread.
        allGoodLiveData.value = !visitType.isNullOrEmpty()
    }

    fun sendDatadogLogs(param: Map<String, Any>) {
        taggingPlan.event(Events.ClaimEvent.ReasonSelection,param)
    }

}
