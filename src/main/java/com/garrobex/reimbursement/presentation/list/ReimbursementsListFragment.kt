/*
 * Shows reimbursements in a pull-to-refresh list driven entirely by the view model's LiveData.
 * Each emission of the current animal triggers a non-forced load. Results are pushed into the
 * adapter, the loader flag drives the refresh spinner, and errors appear as a short snackbar.
 * Tapping a row navigates through the parent fragment's nav controller to the detail screen.
 */
package com.garrobex.reimbursement.presentation.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.nonNullObserve
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.showThemed
import com.garrobex.common.domain.error.toMessage
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.utils.navigateSafe
import com.garrobex.reimbursement.R
import com.garrobex.reimbursement.presentation.home.ReimbursementAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReimbursementsListFragment : BaseFragment() {
    private val viewModel: ReimbursementsListFragmentViewModel by viewModel()

    // Navigation is handled by the parent fragment's nav host
    private val homeNavController: NavController? by lazy {
        // This is null when the fragment has no parent fragment, and item taps then do nothing;
        // lazy defers the lookup to the first tap.
        parentFragment?.let {
            NavHostFragment.findNavController(it)
        }
    }

    private lateinit var refundsListRecyclerView: RecyclerView
    /**
     * The adapter is created with the fragment, so it outlives each view; the tapped item's string
     * is passed as the detail argument.
     */
    private val refundListAdapter = ReimbursementAdapter {
        homeNavController?.navigateSafe(
                ReimbursementsListFragmentDirections.actionRefundListFragmentToRefundDetailFragment(it)
        )
    }
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_reimbursement_list, container, false)
        // The lateinit views are assigned here, before onViewCreated and onDestroyView read them.
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        refundsListRecyclerView = view.findViewById(R.id.refunds_list_recycler_view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefreshLayout.setColorSchemeResources(
            com.garrobex.design.system.legacy.R.color.colorPrimary,
            com.garrobex.design.system.legacy.R.color.colorSecondary
        )
        refundsListRecyclerView.adapter = refundListAdapter

        nonNullObserve(viewModel.showLoaderLiveData) {
            swipeRefreshLayout.isRefreshing = it
        }
        // Starts the spinner at once so the first load shows progress before the loader LiveData
        // emits a value.
        swipeRefreshLayout.isRefreshing = true

        // Switching the animal reloads without forcing a refresh, while a pull gesture calls
        // hardReload instead.
        nonNullObserve(viewModel.currentAnimalLiveData) {
            viewModel.loadRefunds(forceRefresh = false, currentAnimal = it)
        }
        nonNullObserve(viewModel.reimbursementsLiveData) {
            refundListAdapter.update(it)
        }
        nonNullObserve(viewModel.showErrorLiveData) {
            // The error is converted to text with the current context, so this needs the fragment
            // attached.
            Snackbar.make(refundsListRecyclerView, it.toMessage(requireContext()), Snackbar.LENGTH_SHORT).showThemed()
        }

        swipeRefreshLayout.setOnRefreshListener { viewModel.hardReload() }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Only makes the animal and help groups visible; their items come from a menu inflated
        // elsewhere.
        menu.setGroupVisible(com.garrobex.commonui.R.id.animalGroup, true)
        menu.setGroupVisible(com.garrobex.commonui.R.id.helpGroup, true)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter because it lives longer than the view, so the old RecyclerView is
        // not kept after the view is destroyed.
        refundsListRecyclerView.adapter = null
    }
}
