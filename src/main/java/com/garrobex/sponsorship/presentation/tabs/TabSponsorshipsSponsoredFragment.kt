/*
 * Shows the sponsored-referrals tab: it binds the list, empty-state and pull-to-refresh views to
 * the shared SponsorshipViewModel and starts a "sponsored" reload. In onViewCreated, initViews
 * first looks up the views, wires the referral button, attaches the adapter and requests the load.
 * After that, three LiveData observers push referrals into the adapter, drive the refresh spinner
 * and toggle the empty state. Button and help taps log a tagging event before navigating through
 * the home fragment's directions.
 */
package com.garrobex.sponsorship.presentation.tabs

import android.os.Bundle
import android.view.View
import android.widget.Button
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
import com.garrobex.sponsorship.presentation.home.SponsorshipHomeFragmentDirections
import com.garrobex.sponsorship.presentation.list.SponsorshipReferralAdapter
import com.garrobex.sponsorship.presentation.viewmodel.SponsorshipViewModel
import com.garrobex.tagging.models.Events
import org.koin.androidx.viewmodel.ext.android.viewModel

class TabSponsorshipsSponsoredFragment :
	BaseFragmentLayout(R.layout.fragment_sponsorship_sponsored_list) {

	/**
	 * These stay null until findViews runs, and every use goes through a safe call, so a missing
	 * view id skips that wiring instead of crashing.
	 */
	private var referralButton: Button? = null
	private var recyclerView: RecyclerView? = null
	private var helpContainer: ConstraintLayout? = null
	private var emptyState: ConstraintLayout? = null
	private var swipeRefreshLayout: SwipeRefreshLayout? = null


	private val viewModel: SponsorshipViewModel by viewModel()

	/**
	 * Created once per fragment instance, so it outlives view recreation and is re-attached to
	 * each new RecyclerView in initViews.
	 */
	private val sponsorshipAdapter = SponsorshipReferralAdapter()

	companion object {
		fun newInstance() = TabSponsorshipsSponsoredFragment().apply {
			arguments = Bundle()
		}
	}

	/**
	 * Lazy, because the lookup only succeeds once the fragment is attached to a navigation host,
	 * not at construction.
	 */
	private val navController: NavController by lazy { NavHostFragment.findNavController(this) }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initViews(view)
		// Registered after initViews so the adapter and views already exist when the first values
		// arrive.
		nonNullObserve(viewModel.referralsLiveData) {
			sponsorshipAdapter.update(it)
		}
		nonNullObserve(viewModel.showLoaderLiveData) {
			swipeRefreshLayout?.isRefreshing = it
		}
		nonNullObserve(viewModel.showEmptyStateLiveData) { isEmpty ->
			emptyState?.visible(isEmpty)
		}

		helpContainer?.setOnClickListener {
			taggingPlan.tap(Events.SponsorshipEvent.HowDoesItWork)
			navController.navigateSafe(
				SponsorshipHomeFragmentDirections.actionSponsorshipHomeFragmentToSponsorshipSlidesFragment()
			)
		}
		swipeRefreshLayout?.setOnRefreshListener {
			// Uses the same key as the initial load in initViews.
			viewModel.hardReload("sponsored")
		}
	}

	private fun initViews(view: View) {
		findViews(view)
		referralButton?.setOnClickListener {
			taggingPlan.tap(Events.SponsorshipEvent.Referred)
			navController.navigateSafe(
				SponsorshipHomeFragmentDirections.actionSponsorshipHomeFragmentToSponsorshipFormFragment()
			)
		}
		recyclerView?.adapter = sponsorshipAdapter
		// Runs on every view creation, so returning to this tab reloads the list.
		viewModel.hardReload("sponsored")
	}

	/**
	 * Must run before any listener or adapter wiring, which all reads these fields.
	 */
	private fun findViews(view: View) {
		referralButton = view.findViewById(R.id.no_sponsored_button)
		recyclerView = view.findViewById(R.id.sponsored_recycler_view)
		helpContainer = view.findViewById(R.id.helpMenuContainerSponsored)
		emptyState = view.findViewById(R.id.sponsoredEmptyState)
		swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout_sponsored)
	}
}
