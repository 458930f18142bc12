/*
 * Lists the animal contracts held by a view model shared with the host activity, and opens a
 * contract's detail screen through the parent fragment's navigation controller. After the view
 * exists, it observes the cells, requests a load and attaches a click-aware adapter. Each time the
 * cells change, they are reordered and the adapter is refreshed. When there is exactly one cell,
 * the detail screen is opened at once.
 */
package com.garrobex.account.presentation.contracts_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.nonNullObserve
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.account.R
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.presentation.chooseanimal.ChooseAnimalAdapter
import com.garrobex.commonui.utils.navigateSafe
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ContractsListFragment : BaseFragment() {

    /**
     * Koin's sharedViewModel scopes this to the activity, so other fragments in the same activity
     * get the same instance.
     */
    private val switchManagerViewModel: ContractsListViewModel by sharedViewModel()

    private lateinit var adapter: ChooseAnimalAdapter

    /**
     * Resolved on first use. It stays null when there is no parent fragment, and every navigate
     * call below is then skipped through the safe call.
     */
    private val homeNavController by lazy {
        parentFragment?.let { NavHostFragment.findNavController(it) }
    }

    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val view: View = inflater.inflate(R.layout.fragment_contract, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sorting on a Boolean in descending order puts active cells first, so [inactive A, active
        // B] becomes [B, A]. The sort is stable, so cells with equal status keep their order.
        nonNullObserve(switchManagerViewModel.cellsLiveData) { wrapper ->

            val list = wrapper.list.sortedByDescending { it.isActive }

            // A single contract opens its detail screen directly
            if (list.size == 1) {
                // True only when this list is the graph's start destination. In that case the list
                // itself is popped, inclusively, so the detail screen shows no way back to it.
                // Otherwise the stack is popped up to accountFragment and that screen is kept.
                val hideBack = homeNavController?.graph?.startDestinationId == com.garrobex.commonui.R.id.contractFragment
                homeNavController?.navigateSafe(
                    ContractFragmentDirections.actionContractFragmentToContractDetailFragment(
                        animalId = list.first().id,
                        animalName = list.first().animalName,
                        hideBack = hideBack,
                    ),
                    NavOptions.Builder()
                        .setEnterAnim(com.garrobex.design.system.legacy.R.anim.nav_default_enter_anim)
                        .setExitAnim(com.garrobex.design.system.legacy.R.anim.nav_default_exit_anim)
                        .setPopEnterAnim(com.garrobex.design.system.legacy.R.anim.nav_default_enter_anim)
                        .setPopExitAnim(com.garrobex.design.system.legacy.R.anim.nav_default_exit_anim)
                        .setPopUpTo(
                            if (hideBack) com.garrobex.commonui.R.id.contractFragment else com.garrobex.commonui.R.id.accountFragment,
                            inclusive = hideBack
                        )
                        .build()
                )
            }

            // Runs even after the single-cell redirect, so the list is filled if the user returns.
            adapter.update(list.toMutableList())
        }
        switchManagerViewModel.load(true)

        // The animal name is found by matching contractId in the current cells. first throws if
        // nothing matches, and !! throws if the LiveData holds no value. This path uses the
        // default hideBack of false and no NavOptions.
        adapter = ChooseAnimalAdapter {
            homeNavController?.navigateSafe(
                ContractFragmentDirections.actionContractFragmentToContractDetailFragment(
                    animalId = it.id,
                    animalName = switchManagerViewModel.cellsLiveData.value?.list?.first { cell ->
                        cell.contractId == it.contractId
                    }?.animalName!!
                )
            )
        }
        recyclerView.adapter = adapter
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the animal-related menu group while this list is shown.
        menu.setGroupVisible(com.garrobex.commonui.R.id.animalGroup, false)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Breaks the link from the destroyed view's RecyclerView to the adapter. A new adapter is
        // created in onViewCreated.
        recyclerView.adapter = null
    }
}
