/*
 * Shows the death-registration guide and starts the death wizard from it. A click on the start
 * button goes to the view model, and each non-null value it then posts on
 * onStartButtonResultLiveData pops the guide from the parent navigation and launches the
 * single-animal or multi-animal wizard activity from injected screen intents.
 */
package com.garrobex.account.presentation.death_registration_guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.nonNullObserve
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.garrobex.account.R
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.R as CommonR
import com.garrobex.commonui.routing.DeathWizardScreen
import com.garrobex.commonui.routing.DeathWizardSingleAnimalScreen
import com.garrobex.tagging.models.Screens
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeathRegistrationGuideFragment : BaseFragment() {

    override val screen: Screens = Screens.DeathDeclaration

    private lateinit var startDeathRegistration: Button

    private val viewModel: DeathRegistrationGuideFragmentViewModel by viewModel()

    private val deathWizardScreen: DeathWizardScreen by inject()

    private val deathWizardSingleAnimalScreen: DeathWizardSingleAnimalScreen by inject()

    /**
     * Found on first use from the parent fragment's navigation host; null when there is no parent
     * fragment, in which case the guide is not popped.
     */
    private val deathRegistrationNavController: NavController? by lazy {
        parentFragment?.let { NavHostFragment.findNavController(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_death_registration_guide, container, false)
        // Must be bound here, before onViewCreated attaches the click listener to it.
        startDeathRegistration = view.findViewById(R.id.startDeathRegistration)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startDeathRegistration.setOnClickListener {
            viewModel.onStartButtonClicked()
        }

        nonNullObserve(viewModel.onStartButtonResultLiveData) { state ->

            // leave the guide before starting the wizard
            deathRegistrationNavController?.navigateUp()

            // Single or multiple animal death registration choice
            when (state) {
                // Only SingleAnimal opens the single-animal wizard; every other state opens the
                // general wizard.
                DeathRegistrationGuideFragmentViewModel.State.SingleAnimal -> startActivity(deathWizardSingleAnimalScreen.intent)
                else -> startActivity(deathWizardScreen.intent)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the animal and disconnect menu groups while the guide is shown, before delegating
        // to the base class.
        menu.setGroupVisible(CommonR.id.animalGroup, false)
        menu.setGroupVisible(R.id.disconnectGroup, false)
        super.onPrepareOptionsMenu(menu)
    }
}
