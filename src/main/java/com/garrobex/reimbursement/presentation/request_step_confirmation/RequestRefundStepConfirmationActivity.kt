/*
 * Shows the screen confirming that a claim was submitted. The layout and the "claim_submitted"
 * name go to the base activity. A tap on the confirmation button first sends a tagging event
 * through the view model and then finishes the activity.
 */
package com.garrobex.reimbursement.presentation.request_step_confirmation

import android.os.Bundle
import android.widget.Button
import androidx.lifecycle.nonNullObserve
import com.garrobex.commonui.BaseConnectedActivity
import com.garrobex.reimbursement.R
import com.garrobex.tagging.models.Screens
import org.koin.androidx.viewmodel.ext.android.viewModel

class RequestRefundStepConfirmationActivity :
    BaseConnectedActivity(R.layout.activity_request_reimbursement_confirmation, "claim_submitted") {

    override val screenName: Screens = Screens.ClaimSubmitted

    private val viewModel: RequestRefundStepConfirmationViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribes to the current client with a callback that does nothing, so the subscription
        // itself is what matters here.
        nonNullObserve(viewModel.currentClientLiveData) {}
        findViewById<Button>(R.id.refund_confirmation_button).setOnClickListener {
            viewModel.sendDatadogLogs(mapOf("action" to CLAIM_CONFIRMATION))
            finish()
        }
    }

    companion object {
        private const val CLAIM_CONFIRMATION = "claim_confirmation"
    }
}
