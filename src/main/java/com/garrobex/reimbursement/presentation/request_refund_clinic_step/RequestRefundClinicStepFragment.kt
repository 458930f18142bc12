/*
 * Runs the clinic-and-vet selection step of a refund-request wizard. When the view is created, it
 * copies a StepContract from the activity intent into the shared common view model. It then wires
 * a list adapter whose taps record tagging events and set clinicId or vetId on the step's own view
 * model, and observes that model's clinic list, progress and validity. Validity is forwarded to
 * the shared wizard view model as the button state. On next, the chosen ids are saved as a
 * StepClinicVet step in the common view model before navigating to step 2. The wizard and common
 * view models are shared with the activity, while the step view model belongs to this fragment
 * alone.
 */
package com.garrobex.reimbursement.presentation.request_refund_clinic_step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.nonNullObserve
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.common.di.OTHER_STRUCTURE_ID
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.presentation.view.MyProgressBar
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.visible
import com.garrobex.reimbursement.R
import com.garrobex.reimbursement.presentation.request_select_contract.StepContract
import com.garrobex.reimbursement.presentation.viewmodel.RequestRefundCommonViewModel
import com.garrobex.tagging.models.Events
import com.garrobex.tagging.models.Screens
import com.garrobex.wizard.presentation.WizardStep
import com.garrobex.wizard.presentation.WizardViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Wizard step that the host drives through onBackPressed, onNextPressed and
 * tagEventClientCanceled.
 */
class RequestRefundClinicStepFragment: BaseFragment(), WizardStep {

    companion object {
        const val ARGS_STEP_CONTRACT = "stepContract"
        private const val CLAIM_GO_BACK = "claim_go_back"
        private const val CLAIM_CANCEL = "claim_cancel"
        private const val CLAIM_GO_NEXT = "claim_go_next"
        private const val CLAIM_VET_SELECTION = "claim_vet_selection"
        private const val CLINIC_SELECTED = "clinic_selected"
        private const val VET_SELECTED = "vet_selected"
        private const val OTHER_STRUCTURE_SELECTED = "other_structure_selected"

    }

    override val screen = Screens.ClaimSelectVet
    /**
     * Shared with the activity, so button state and navigation reach the wizard container.
     */
    private val wizardViewModel: WizardViewModel by sharedViewModel()
    private val viewModel: RequestRefundClinicStepViewModel by viewModel()
    /**
     * Shared with the other refund steps, which lets the saved contract and chosen ids survive
     * past this fragment.
     */
    private val commonViewModel: RequestRefundCommonViewModel by sharedViewModel()
    private lateinit var requestRefundClinicStepAdapter: RequestRefundClinicStepAdapter
    private lateinit var refundsStep1ClinicRecyclerView: RecyclerView
    private lateinit var requestRefundStep1ProgressBar: MyProgressBar

    // Overrides
    //--------------------------------------------------------------------------------------------------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_request_reimbursement_step_1, container, false)
        refundsStep1ClinicRecyclerView = v.findViewById(R.id.refunds_step1_clinic_recycler_view)
        requestRefundStep1ProgressBar = v.findViewById(R.id.request_refund_step_1_progressBar)

        // Tags the root view with the vet-selection key so it can be found by that tag.
        v.tag = CLAIM_VET_SELECTION

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        // Getting data from activity args
        activity?.intent?.extras?.apply {
            // Any exception while reading the parcelable is only logged at debug level, and no
            // contract is saved.
            try {
                getParcelable<StepContract>(ARGS_STEP_CONTRACT)?.apply {
                    commonViewModel.saveStepContract(this)
                }
            } catch (e: Exception) {
                Timber.d("No args")
            }
        }

        viewModel.currentClientLiveData.nonNullObserve(this) {
        }


        // Init recyclerView
        requestRefundClinicStepAdapter = RequestRefundClinicStepAdapter { item ->
            when (item) {
                is RequestRefundClinicStepAdapter.RadioClinicCell -> {
                    // The reserved OTHER_STRUCTURE_ID gets its own event, and every other clinic
                    // is tagged with its list index.
                    if (item.id == OTHER_STRUCTURE_ID) {
                        taggingPlan.tap(Events.ClaimEvent.OtherStructure)
                    } else {
                        taggingPlan.tap(Events.ClaimEvent.Clinic(item.index))
                    }
                    viewModel.clinicId = item.id
                }
                is RequestRefundClinicStepAdapter.RadioVetCell -> {
                    // An index of -1 tags the other-vet event, and any other index is tagged as
                    // Vet with that index.
                    taggingPlan.tap(
                        if(item.index!=-1) Events.ClaimEvent.Vet(item.index) else Events.ClaimEvent.OtherVet
                    )

                    viewModel.vetId = item.id
                }
            }
            Timber.i("onClinicSelected: clinicId=$item")
        }
        refundsStep1ClinicRecyclerView.adapter = requestRefundClinicStepAdapter

        // Observers
        viewModel.clinicsLiveData.nonNullObserve(this) {
            // Each emission replaces the adapter content with a mutable copy of the list.
            requestRefundClinicStepAdapter.update(it.toMutableList())
        }
        viewModel.progressLiveData.nonNullObserve(this) {
            if (it) requestRefundStep1ProgressBar.visible() else requestRefundStep1ProgressBar.gone()
        }
        viewModel.validLiveData.nonNullObserve(this) { valid ->
            if (valid) {
                // Whatever the validity LiveData emits decides whether the wizard enables moving
                // on.
                wizardViewModel.buttonsLiveData.value = WizardViewModel.ButtonsState.ValidStep
            } else {
                wizardViewModel.buttonsLiveData.value = WizardViewModel.ButtonsState.InvalidStep
            }
        }
    }
    override fun onResume() {
        super.onResume()
        taggingPlan.screen(Screens.RefundRequestClinic, requireActivity())
        // Runs on every resume, after the screen tag, not only the first time the view is shown.
        viewModel.checkAllGood()
    }


    override fun onBackPressed() {
        taggingPlan.tap(Events.ClaimEvent.ClaimGoBack)
    }

    override fun onNextPressed() {
        taggingPlan.tap(Events.ClaimEvent.ClaimGoNext)
        // Must run before gotoNextStep so the next step finds the selection already saved.
        commonViewModel.saveStep(
            RequestRefundCommonViewModel.Step.StepClinicVet(
                viewModel.clinicId,
                viewModel.vetId?.takeIf { it.isNotEmpty() }?.let { viewModel.vetId }
            )
        )
        wizardViewModel.gotoNextStep(
            RequestRefundClinicStepFragmentDirections.actionRequestRefundStep1ToRequestRefundStep2()
        )
    }


    // detach the adapter from the RecyclerView
    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, and onViewCreated builds a new adapter each time, so
        // the old view stops referencing this adapter.
        refundsStep1ClinicRecyclerView.adapter = null
    }

    override fun tagEventClientCanceled() {
        viewModel.sendDatadogLogs(
            mapOf(
                "action" to CLAIM_CANCEL
            )
        )
        // The page value 1 marks the cancel as happening on this first step.
        taggingPlan.event(Events.ClaimEvent.RefundRequestCancel, mapOf("page" to 1))
    }
}
