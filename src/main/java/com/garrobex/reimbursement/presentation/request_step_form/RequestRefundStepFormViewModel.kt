/*
 * Holds the refund form fields and recomputes two LiveData flags whenever visit date, amount or
 * reason is set. checkValidity posts whether the amount is acceptable and sets whether the whole
 * form is complete. Setting cancelDate or contractIsActive does not run it, so those two should be
 * set before the other fields or their effect waits for the next field change. A reason selection
 * event can also be sent through the tagging plan.
 */
package com.garrobex.reimbursement.presentation.request_step_form

import androidx.lifecycle.MutableLiveData
import com.garrobex.common.utils.parseDateToWs
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events

class RequestRefundStepFormViewModel(
    private val taggingPlan: TaggingPlan
) : BaseViewModel() {

    var visitDate: String? = null
        set(value) {
            field = value
            checkValidity()
        }

    var amount: Float? = null
        set(value) {
            field = value
            checkValidity()
        }

    var reason: String? = null
        set(value) {
            field = value
            checkValidity()
        }

    var cancelDate: String? = null
    var contractIsActive: Boolean? = null

    fun checkValidity() {
        var isAmountValid = false
        try {
            isAmountValid = amount?.let { it > 0 } ?: false
        } catch (_: Exception) {
        }
        // A missing amount is reported as fine for the amount field alone, so no amount error
        // shows before input, but allGoodLiveData still ends up false.
        if (amount == null) {
            amountOkLiveData.postValue(true)
        } else {
            amountOkLiveData.postValue(isAmountValid)
        }
        var isDateValid = false
        // For an inactive contract the visit must not be later than the cancellation date
        isDateValid = contractIsActive?.let {

            val cancelDate = cancelDate?.parseDateToWs()
            val visitDate = visitDate?.parseDateToWs()
            if (!it) {
                visitDate == null || cancelDate == null || visitDate <= cancelDate
            } else {
                true
            }

        } ?: true
        // Assigning value is synchronous and must happen on the main thread, while the amount flag
        // above is posted and may arrive later.
        allGoodLiveData.value =
            !reason.isNullOrEmpty() && isDateValid && !visitDate.isNullOrEmpty() && isAmountValid
    }

    fun sendDatadogLogs(param: Map<String, Any>) {
        taggingPlan.event(
            Events.ClaimEvent.ReasonSelection,
            param
        )
    }

    val allGoodLiveData = MutableLiveData<Boolean>()
    val amountOkLiveData = MutableLiveData<Boolean>()

}
