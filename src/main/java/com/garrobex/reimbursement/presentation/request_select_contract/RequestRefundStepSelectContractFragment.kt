/*
 * Shows the first step of a refund request wizard, where the user picks one contract from a
 * radio-style list and can choose to include terminated contracts. Each tap in the list stores the
 * contract id, active flag and cancel date on this step's own view model. These values move into
 * the shared common view model only when Next is pressed, just before navigating on. The view
 * model's validity result is passed to the shared wizard view model, which enables or disables the
 * step buttons.
 */
package com.garrobex.reimbursement.presentation.request_select_contract

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.nonNullObserve
import androidx.lifecycle.nonNullObserveConsume
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.presentation.chooseanimal.ChooseAnimalAdapter
import com.garrobex.commonui.presentation.view.MyProgressBar
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.visible
import com.garrobex.reimbursement.R
import com.garrobex.reimbursement.presentation.viewmodel.RequestRefundCommonViewModel
import com.garrobex.tagging.models.Events
import com.garrobex.tagging.models.Screens
import com.garrobex.wizard.presentation.WizardStep
import com.garrobex.wizard.presentation.WizardViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RequestRefundStepSelectContractFragment : BaseFragment(), WizardStep {
    /**
     * Koin's sharedViewModel scopes this to the activity, so the wizard and common view models are
     * the same instances that the other wizard steps use.
     */
    private val wizardViewModel: WizardViewModel by sharedViewModel()
    private val viewModel: RequestRefundStepSelectContractViewModel by viewModel()
    private val commonViewModel: RequestRefundCommonViewModel by sharedViewModel()

    override val screen: Screens = Screens.ClaimSelectPet

    /**
     * Whatever selection the view model holds at this moment becomes the StepContract seen by
     * later steps.
     */
    override fun onNextPressed() {
        taggingPlan.tap(Events.ClaimEvent.ClaimGoNext)
        commonViewModel.saveStepContract(
            StepContract(
                contractId = viewModel.contractId,
                isActive = viewModel.isActive,
                cancelDate = viewModel.cancelDate
            )
        )
        wizardViewModel.gotoNextStep(
            RequestRefundStepSelectContractFragmentDirections.actionRequestRefundStep0ToRequestRefundStep1()
        )
    }

    /**
     * The first step has no previous step, so Back does nothing here.
     */
    override fun onBackPressed() = Unit

    override fun tagEventClientCanceled() {
        taggingPlan.event(Events.ClaimEvent.RefundRequestCancel, mapOf("page" to 0))
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var requestRefundStep0ProgressBar: MyProgressBar
    private lateinit var chooseAnimalAdapter: ChooseAnimalAdapter
    private lateinit var switchResignedContracts: SwitchMaterial

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(
            R.layout.fragment_request_reimbursement_step_0,
            container,
            false
        )
        recyclerView = root.findViewById(R.id.recyclerView)
        requestRefundStep0ProgressBar = root.findViewById(R.id.request_refund_step_0_progressBar)
        switchResignedContracts = root.findViewById(R.id.switch_resigned_contracts)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        nonNullObserve(viewModel.currentClientLiveData) {
        }

        // The chosen contract is kept on the view model rather than in the adapter, so it can be
        // marked again after every list reload.
        chooseAnimalAdapter = ChooseAnimalAdapter {
            viewModel.contractId = it.contractId
            viewModel.isActive = it.isActive
            viewModel.cancelDate = it.cancelDate

            taggingPlan.tap(Events.ClaimEvent.PetSelected(it.indexInList))
        }
        chooseAnimalAdapter.setRadioMode()
        recyclerView.adapter = chooseAnimalAdapter

        // The progress bar stays visible until the first cell list arrives, and the observer below
        // hides it.
        requestRefundStep0ProgressBar.visible()
        nonNullObserve(viewModel.cellsLiveData) {
            // Active contracts first, then mark the currently chosen one
            val list = it.list.sortedByDescending { x -> x.isActive }
            // Only items whose contractId equals the stored one are flagged. If no item matches,
            // as before any tap, nothing is shown as selected.
            list.forEach { item ->
                item.selected = item.contractId == viewModel.contractId
            }
            chooseAnimalAdapter.update(list.toMutableList())
            requestRefundStep0ProgressBar.gone()
        }

        nonNullObserve(viewModel.switchVisibleLiveData) {
            if (it) switchResignedContracts.visible() else switchResignedContracts.gone()
        }

        switchResignedContracts.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setCheckedState(isChecked)
            taggingPlan.tap(
                Events.ClaimEvent.ShowTerminatedContracts,
                mapOf("status" to if (isChecked) "on" else "off")
            )
        }

        // This sets the switch from the view model's state and reloads the list with that flag.
        // Assigning isChecked triggers the listener above only when the value actually changes.
        nonNullObserve(viewModel.showResignedContractsLiveData) {
            switchResignedContracts.isChecked = it
            viewModel.load(it)
        }

        nonNullObserveConsume(viewModel.validLiveData) {
            if (it) {
                wizardViewModel.buttonsLiveData.value = WizardViewModel.ButtonsState.ValidStep
            } else {
                wizardViewModel.buttonsLiveData.value = WizardViewModel.ButtonsState.InvalidStep
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Validity is checked again on every resume, for example when the user comes back from a
        // later step.
        viewModel.checkAllGood()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This releases the adapter when the view is destroyed. The fragment instance can outlive
        // its view, and onViewCreated builds a fresh adapter each time.
        recyclerView.adapter = null
    }

    companion object {
        private const val SHOW_RESIGNED_CONTRACTS = "show_terminated_contracts"
        private const val PET_SELECTED = "pet_selected"
        private const val CLAIM_GO_NEXT = "claim_go_next"
    }
}
