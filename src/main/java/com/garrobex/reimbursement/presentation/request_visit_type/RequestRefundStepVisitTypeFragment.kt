/*
 * Shows visit types as checkable cells in one wizard step, turns the wizard's Next button on or
 * off from the view model's validity result, and on Next stores the checked ids and moves on.
 * Toggling a cell and resuming the fragment both pass the currently checked ids to
 * checkPreconditions. The view model answers through allGoodLiveData, which is mapped to ValidStep
 * or InvalidStep. The wizard and common view models are activity-scoped through Koin's
 * sharedViewModel, so other steps see the same instances, while viewModel belongs to this fragment
 * alone.
 */
package com.garrobex.reimbursement.presentation.request_visit_type

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.nonNullObserve
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.commonui.BaseFragment
import com.garrobex.reimbursement.R
import com.garrobex.reimbursement.presentation.viewmodel.RequestRefundCommonViewModel
import com.garrobex.reimbursement.presentation.viewmodel.RequestRefundCommonViewModel.Step
import com.garrobex.tagging.models.Events.ClaimEvent
import com.garrobex.tagging.models.Screens
import com.garrobex.wizard.presentation.WizardStep
import com.garrobex.wizard.presentation.WizardViewModel
import com.garrobex.wizard.presentation.WizardViewModel.ButtonsState
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RequestRefundStepVisitTypeFragment : BaseFragment(), WizardStep {

    override val screen: Screens = Screens.ClaimReasonSelection
    private val wizardViewModel: WizardViewModel by sharedViewModel()
    private val viewModel: RequestRefundStepVisitTypeViewModel by viewModel()
    private val commonViewModel: RequestRefundCommonViewModel by sharedViewModel()

    private lateinit var refundsStep2VisitTypeRecyclerView: RecyclerView
    private lateinit var requestRefundStepVisitTypeAdapter: RequestRefundStepVisitTypeAdapter

    companion object {
        private const val CLAIM_REASON_SELECTION = "claim_reason_selection"
        private const val CLAIM_CANCEL = "claim_cancel"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_request_reimbursement_step_2, container, false)
        refundsStep2VisitTypeRecyclerView = view.findViewById(R.id.refunds_step2_visit_type_recycler_view)
        view.tag = CLAIM_REASON_SELECTION
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For a cell with an eventType, the toggle is tagged with status on or off read from
        // cell.isChecked. The when is an expression, so any new EventType value needs a branch
        // here to compile. Preconditions are rechecked on every click, even for cells without an
        // eventType.
        requestRefundStepVisitTypeAdapter = RequestRefundStepVisitTypeAdapter { cell ->
            // click
            cell.eventType?.let { eventType ->
                val event = when (eventType) {
                    RequestRefundStepVisitTypeAdapter.EventType.ACCIDENT -> ClaimEvent.SelectAccident
                    RequestRefundStepVisitTypeAdapter.EventType.ILLNESS -> ClaimEvent.SelectIllness
                    RequestRefundStepVisitTypeAdapter.EventType.PREVENTION -> ClaimEvent.SelectPrevention
                }
                taggingPlan.tap(event, mapOf("status" to if (cell.isChecked) "on" else "off"))
            }
            viewModel.checkPreconditions(getListOfIds())
        }

        refundsStep2VisitTypeRecyclerView.adapter = requestRefundStepVisitTypeAdapter

        nonNullObserve(viewModel.currentClientLiveData) {
        }

        nonNullObserve(viewModel.visitTypesLiveData) {
            // The adapter receives a mutable copy of the emitted list, so the adapter and the
            // LiveData value do not share one list object.
            requestRefundStepVisitTypeAdapter.update(it.toMutableList())
        }

        // Every validity emission overwrites the shared buttons state, so the last answer from
        // checkPreconditions decides whether Next is enabled.
        nonNullObserve(viewModel.allGoodLiveData) {
            if (it) {
                wizardViewModel.buttonsLiveData.value = ButtonsState.ValidStep
            } else {
                wizardViewModel.buttonsLiveData.value = ButtonsState.InvalidStep
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // When the user returns to this step, the buttons state is rebuilt from the adapter's
        // current checks instead of whatever state an earlier step left behind.
        viewModel.checkPreconditions(getListOfIds())
    }

    override fun onNextPressed() {
        taggingPlan.tap(ClaimEvent.ClaimGoNext)
        // The ids are saved into the shared common view model before navigation starts, so the
        // selection is stored by the time the next step's action runs.
        commonViewModel.saveStep(Step.StepTypes(getListOfIds()))
        wizardViewModel.gotoNextStep(
            RequestRefundStepVisitTypeFragmentDirections.actionRequestRefundStep2ToRequestRefundStep3()
        )
    }

    override fun onBackPressed() {
        taggingPlan.tap(ClaimEvent.ClaimGoBack)
    }

    override fun tagEventClientCanceled() {
        viewModel.sendDatadogLogs(mapOf("action" to CLAIM_CANCEL))
        taggingPlan.event(ClaimEvent.RefundRequestCancel, mapOf("page" to 2))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter from the RecyclerView when the view is destroyed. onViewCreated
        // builds a fresh adapter whenever the view is recreated.
        refundsStep2VisitTypeRecyclerView.adapter = null
    }

    private fun getListOfIds(): MutableList<Int> {
        // Keeps only checked cells with a non-null id. For example, cells with id 1 checked, id 2
        // unchecked and a null id checked give [1]. This reads the lateinit adapter, so it must
        // not run before onViewCreated.
        return requestRefundStepVisitTypeAdapter.data.filter { it.isChecked }.mapNotNull { it.id?.toInt() }.toMutableList()
    }
}
