/*
 * Shows refunds for the current animal in a RecyclerView, in one of two modes fixed by the newList
 * argument. Each new current animal triggers a load in that mode. The resulting list goes to the
 * adapter, the loader flag drives the swipe spinner, and pull-to-refresh asks the view model for a
 * hard reload. Navigation goes through navigateSafe: the see-all listener opens the full list, and
 * a row opens its detail.
 */
package com.garrobex.reimbursement.presentation.home.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.nonNullObserve
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.utils.navigateSafe
import com.garrobex.reimbursement.R
import com.garrobex.reimbursement.presentation.home.ReimbursementAdapter
import com.garrobex.reimbursement.presentation.home.ReimbursementsHomeFragmentDirections
import com.garrobex.reimbursement.presentation.list.ReimbursementsListFragmentDirections
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One tab of the refunds home: the current animal's refunds in progress (newList) or its history,
 * the three latest; a row opens the refund's detail.
 */
class TabReimbursementsFragment : BaseFragment() {

    private val viewModel: TabReimbursementViewModel by viewModel()

    /**
     * Handed to the view model on every load and on every hard reload. This fragment never sets it
     * on a view itself.
     */
    private val seeAllOnClickListener = View.OnClickListener {
        findNavController().navigateSafe(ReimbursementsHomeFragmentDirections.actionHomeFragmentToRefundListFragment())
    }

    /**
     * Created with the fragment, so it outlives each view; onDestroyView detaches it from the old
     * RecyclerView. The clicked item becomes the argument of the detail action.
     */
    private val adapter = ReimbursementAdapter {
        findNavController().navigateSafe(ReimbursementsListFragmentDirections.actionRefundListFragmentToRefundDetailFragment(it))
    }

    /**
     * Set in onViewCreated and read in onDestroyView, which therefore assumes a view was created.
     */
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_reimbursement_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws unless the fragment has arguments. A missing key reads as false.
        val newList = requireArguments().getBoolean(ARG_NEW_LIST)
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        recyclerView = view.findViewById(R.id.refunds_list_recycler_view)
        recyclerView.adapter = adapter

        // Each non-null animal triggers a load in this tab's mode, so switching animals refreshes
        // the list.
        nonNullObserve(viewModel.currentAnimalLiveData) {
            viewModel.loadReimbursements(false, newList, it, seeAllOnClickListener)
        }
        nonNullObserve(viewModel.reimbursementsLiveData) { adapter.update(it) }
        nonNullObserve(viewModel.showLoaderLiveData) { swipeRefreshLayout.isRefreshing = it }
        swipeRefreshLayout.setOnRefreshListener { viewModel.hardReload(seeAllOnClickListener) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter drops the link between the fragment-scoped adapter and the
        // destroyed RecyclerView.
        recyclerView.adapter = null
    }

    companion object {
        private const val ARG_NEW_LIST = "newList"

        fun newInstance(newList: Boolean) = TabReimbursementsFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_NEW_LIST, newList) }
        }
    }
}
