/*
 * Lets the user pick one animal contract in a death-registration wizard step. The fragment's own
 * view model loads the cells and holds the chosen contractId. Each tap writes that id, and each
 * list update marks the cell that matches it. The view model's validity sets the shared wizard's
 * buttons. On Next, the id is saved into the shared common view model before the wizard navigates
 * on.
 */
package com.garrobex.account.presentation.death_registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.nonNullObserve
import androidx.lifecycle.nonNullObserveConsume
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.account.R
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.presentation.chooseanimal.ChooseAnimalAdapter
import com.garrobex.commonui.presentation.view.MyProgressBar
import com.garrobex.commonui.utils.gone
import com.garrobex.tagging.models.Events
import com.garrobex.tagging.models.Screens
import com.garrobex.wizard.presentation.WizardStep
import com.garrobex.wizard.presentation.WizardViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeathRegistrationChooseAnimalFragment : BaseFragment(), WizardStep {

    /**
     * Set in onViewCreated; it must not be touched before then.
     */
    private lateinit var chooseAnimalAdapter: ChooseAnimalAdapter
    private lateinit var deathRegistrationChooseAnimalProgressBar: MyProgressBar
    private lateinit var recyclerView: RecyclerView

    override val screen: Screens = Screens.DeathDeclarationAnimal

    private val commonViewModel by sharedViewModel<DeathRegistrationCommonViewModel>()
    private val viewModel by viewModel<DeathRegistrationChooseAnimalFragmentViewModel>()
    private val wizardViewModel: WizardViewModel by sharedViewModel()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_death_registration_choose_animal, container, false)
        .apply {
            recyclerView = findViewById(R.id.recyclerView)
            deathRegistrationChooseAnimalProgressBar =
                findViewById(R.id.deathRegistrationChooseAnimalProgressBar)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click callback only records the cell's contractId in the view model, so
        // onNextPressed and later list updates read the choice from there.
        chooseAnimalAdapter = ChooseAnimalAdapter { cell ->
            viewModel.contractId = cell.contractId
        }.apply { setRadioMode() }

        recyclerView.adapter = chooseAnimalAdapter

        viewModel.cellsLiveData.nonNullObserve(this) { cellListWrapper ->
            //we map data to mark the currently selected animal
            chooseAnimalAdapter.update(
                cellListWrapper.list.map { cell ->
                    cell.apply {
                        // Cells are changed in place, not copied. With stored id 42, only the cell
                        // whose contractId is 42 gets selected = true, and every other cell gets
                        // false.
                        selected = contractId == this@DeathRegistrationChooseAnimalFragment.viewModel.contractId
                    }
                }.toMutableList())
            // The progress bar is hidden once the first list arrives and is never shown again
            // here.
            deathRegistrationChooseAnimalProgressBar.gone()
        }

        // Turns the step's validity into the shared wizard's button state, so Next is enabled or
        // disabled by this view model.
        viewModel.validLiveData.nonNullObserveConsume(this@DeathRegistrationChooseAnimalFragment) { isValid ->
            if (isValid) {
                wizardViewModel.buttonsLiveData.value = WizardViewModel.ButtonsState.ValidStep
            } else {
                wizardViewModel.buttonsLiveData.value = WizardViewModel.ButtonsState.InvalidStep
            }

        }

        viewModel.load(false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the animal and disconnect menu groups while this step is shown.
        menu.setGroupVisible(com.garrobex.commonui.R.id.animalGroup, false)
        menu.setGroupVisible(R.id.disconnectGroup, false)

        super.onPrepareOptionsMenu(menu)

    }

    override fun onResume() {
        super.onResume()
        // Checks validity again on each resume, so the wizard buttons match the current choice
        // after the user returns to this step.
        viewModel.updateValidity()
    }

    override fun onNextPressed() {
        // The id goes into the activity-shared view model so later steps can read it.
        commonViewModel.saveStep(DeathRegistrationCommonViewModel.Step.StepContract(
            contractId = viewModel.contractId
        ))
        wizardViewModel.gotoNextStep(
            DeathRegistrationChooseAnimalFragmentDirections
                .actionDeathRegistrationChooseAnimalFragmentToDeathRegistrationFragment()
        )
    }

    /**
     * Back does nothing on this step.
     */
    override fun onBackPressed() {}

    override fun tagEventClientCanceled() {
        // The cancel event is tagged with page 0 for this step.
        taggingPlan.event(
            Events.DeathDeclarationEvent.DeathDeclarationCancel,
            mapOf(
                "page" to 0,
            )
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter so the RecyclerView from the destroyed view is no longer linked to
        // the adapter field, which outlives it.
        recyclerView.adapter = null
    }
}
