/*
 * Shows the client's animals in a RecyclerView and passes each selection to the view model's
 * onAnimalSelected. onViewCreated wires several observers. A non-null current client triggers
 * load(). Cell models fill the adapter with active animals first. Eligibility results reach the
 * adapter after getPayvetEligilityClient() is requested. Directions posted on
 * nextNavDirectionLiveData are followed through navigateSafe. The RecyclerView is looked up in
 * onCreateView, so onViewCreated and onDestroyView depend on that call having run first.
 */
package com.garrobex.payvet.presentation.animal_selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.nonNullObserve
import androidx.lifecycle.nonNullObserveConsume
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.presentation.chooseanimal.ChooseAnimalAdapter
import com.garrobex.commonui.utils.navigateSafe
import com.garrobex.payvet.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PayvetChooseAnimalFragment : BaseFragment() {

    private val viewModel: PayvetChooseAnimalViewModel by viewModel()
    // make non-null
    private lateinit var chooseAnimalAdapter: ChooseAnimalAdapter
    private lateinit var recyclerView: RecyclerView
    private val navController: NavController by lazy { NavHostFragment.findNavController(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_payvet_choose_animal, container, false).apply {
        recyclerView = findViewById(R.id.recyclerView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            viewLifecycleOwner.nonNullObserve(currentClientLiveData) {
                load()
            }
            // A new adapter is built each time the view is created, so it never outlives the
            // RecyclerView it is attached to below.
            chooseAnimalAdapter = ChooseAnimalAdapter { onAnimalSelected(it) }

            viewLifecycleOwner.nonNullObserveConsume(nextNavDirectionLiveData) { directions ->
                navController.navigateSafe(directions)
            }

            chooseAnimalAdapter.setRadioMode()
            recyclerView.adapter = chooseAnimalAdapter

            // Sorting by a Boolean in descending order puts true before false. The sort is stable,
            // so [A inactive, B active, C active] is shown as B, C, A.
            viewLifecycleOwner.nonNullObserve(cellsLiveData) { cellModels ->
                chooseAnimalAdapter.update(cellModels.sortedByDescending { it.isActive })
            }

            getPayvetEligilityClient()

            viewLifecycleOwner.nonNullObserve(clientEligibilityLiveData) { clientEligibility ->
                chooseAnimalAdapter.updateEligibility(clientEligibility)
            }
        }
    }

    //manually set just to RV adapter to null
    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment keeps chooseAnimalAdapter after its view is destroyed. Clearing the adapter
        // here stops the old RecyclerView from staying reachable through it.
        recyclerView.adapter = null
    }
}
