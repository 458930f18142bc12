/*
 * Sends the confirmation screen's parameters to the tagging plan as the claim confirmation event,
 * passing the map through unchanged.
 */
package com.garrobex.reimbursement.presentation.request_step_confirmation

import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events

class RequestRefundStepConfirmationViewModel(
    private val taggingPlan: TaggingPlan,
) : BaseViewModel() {
    fun sendDatadogLogs(param: Map<String, Any>) {
        taggingPlan.event(Events.ClaimEvent.Confirmation, param)
    }
}
