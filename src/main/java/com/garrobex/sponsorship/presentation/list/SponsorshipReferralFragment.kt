/*
 * Shows the user's referrals in a swipe-to-refresh list, with an empty-state layout whose button
 * opens the sponsorship form. On view creation it binds the views, starts a "referral" hard reload
 * on the shared view model, and observes three LiveData streams. Cells go to the adapter, an
 * empty-state flag toggles the empty layout, and a loader flag drives the refresh spinner.
 */
package com.garrobex.sponsorship.presentation.list

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.nonNullObserve
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrobex.commonui.BaseFragmentLayout
import com.garrobex.commonui.utils.navigateSafe
import com.garrobex.commonui.utils.visible
import com.garrobex.sponsorship.R
import com.garrobex.sponsorship.presentation.viewmodel.SponsorshipViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SponsorshipReferralFragment : BaseFragmentLayout(R.layout.fragment_sponsorship_referral_list) {
    companion object {
        /**
         * The Bundle is empty, so no values are passed, but arguments is set rather than left
         * null.
         */
        fun newInstance(): SponsorshipReferralFragment {
            val args = Bundle()

            val fragment = SponsorshipReferralFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val sponsorshipAdapter = SponsorshipReferralAdapter()
    /**
     * Lazy, so the NavController is only looked up on first use, which here is the referral button
     * click, after the view exists.
     */
    private val navController: NavController by lazy { NavHostFragment.findNavController(this) }
    private val viewModel by viewModel<SponsorshipViewModel>()

    /**
     * Only set in initViews, so these are null before the view is created, and every use goes
     * through a safe call.
     */
    private var recyclerView: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var emptyState: ConstraintLayout? = null
    private var referralButton: Button? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the listeners and observers below, or their safe calls would find null
        // views and silently do nothing.
        initViews(view)
        (activity as? AppCompatActivity)?.supportActionBar?.title =
            context?.getString(com.garrobex.common.R.string.title_sponsorships_my_guests)
        referralButton?.setOnClickListener {
            navController.navigateSafe(
                SponsorshipReferralFragmentDirections.actionSponsorshipReferralFragmentToSponsorshipFormFragment()
            )
        }
        nonNullObserve(viewModel.referralsLiveData) { sponsorshipsCell ->
            sponsorshipAdapter.update(sponsorshipsCell)
        }

        nonNullObserve(viewModel.showEmptyStateLiveData) { showEmptyState ->
            emptyState?.visible(showEmptyState)
        }


        // The spinner is driven only by the view model's loader flag, so a reload started from
        // either path shows the same indicator.
        nonNullObserve(viewModel.showLoaderLiveData) { showLoader ->
            swipeRefreshLayout?.isRefreshing = showLoader
        }

        swipeRefreshLayout?.setOnRefreshListener {
            // Reuses the same "referral" key as the first load, so pulling down repeats that exact
            // reload.
            viewModel.hardReload("referral")
        }
    }

    private fun initViews(view: View) {
        recyclerView = view.findViewById(R.id.referral_recycler_view)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        emptyState = view.findViewById(R.id.referralEmptyState)
        referralButton = view.findViewById(R.id.no_referral_button)
        // The adapter is attached before the reload starts, so the first results land in a list
        // that is already bound.
        recyclerView?.adapter = sponsorshipAdapter
        viewModel.hardReload("referral")
    }
}
