/*
 * A bottom sheet that pairs a TabLayout with a ViewPager2. The view model turns the detail
 * argument into a list of (title, fragment) pairs. Each emission of that list installs a new pager
 * adapter and attaches a tab mediator built from the same list, so the tabs and pages always come
 * from one snapshot.
 */
package com.garrobex.reimbursement.presentation.bottom_more_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.nonNullObserve
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garrobex.common.domain.model.AppReimbursementDetailEntity
import com.garrobex.reimbursement.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The detail's "see the detail" sheet: one tab per typology of the refund that has acts, each
 * listing its operations.
 */
class ReimbursementDetailMoreInfoFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to this fragment by Koin, so the page list survives a configuration change and is
     * delivered again to the new observer.
     */
    private val viewModel: ReimbursementDetailMoreInfoViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_reimbursement_detail_more_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabs = view.findViewById<TabLayout>(R.id.more_info_tabs)
        val pager = view.findViewById<ViewPager2>(R.id.more_info_pager)
        nonNullObserve(viewModel.listOfFragment) { pages ->
            pager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount() = pages.size
                // The position indexes the same list as getItemCount, so page i and tab i always
                // refer to the same pair.
                override fun createFragment(position: Int): Fragment = pages[position].second
            }
            // attach() creates one tab per adapter item, titled from the pair's first value, and
            // keeps tab and page selection in step.
            TabLayoutMediator(tabs, pager) { tab, position -> tab.setText(pages[position].first) }.attach()
        }
        // requireArguments throws if the sheet has no arguments. A missing detail still reaches
        // loadData as null.
        viewModel.loadData(requireArguments().getParcelable(ARG_DETAIL))
    }

    companion object {
        private const val ARG_DETAIL = "detail"

        fun newInstance(detail: AppReimbursementDetailEntity) = ReimbursementDetailMoreInfoFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_DETAIL, detail) }
        }
    }
}
