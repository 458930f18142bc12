/*
 * Shows the reimbursements home screen: a swipeable headband of slides with a page indicator, a
 * tab pager, a refund request button, a "see all" button and an optional Payvet card. Views are
 * looked up first, and then view-model streams drive the screen. The selected animal triggers a
 * reimbursement load. Header flags fill the slide map before headerLoaded builds the headband
 * adapter, and an eligibility result either shows a refusal dialog or routes to Payvet screens.
 * Reimbursements also reload as the navigation back-stack entry changes, and every resume reloads
 * configuration.
 */
package com.garrobex.reimbursement.presentation.home

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.nonNullObserve
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.review.ReviewManagerFactory
import com.garrobex.commonui.BaseFragmentLayout
import com.garrobex.commonui.presentation.oneshotdialog.OneShotDialog
import com.garrobex.commonui.presentation.view.MyProgressBar
import com.garrobex.commonui.utils.visible
import com.garrobex.payvet.routing.PayvetHomeScreen
import com.garrobex.reimbursement.R
import com.garrobex.reimbursement.presentation.home.tabs.TabAdapter
import com.garrobex.reimbursement.presentation.refusal_dialog.PayvetRefusalDialogFragment
import com.garrobex.tagging.models.Events
import kotlinx.coroutines.launch
import me.relex.circleindicator.CircleIndicator3
import timber.log.Timber
import com.garrobex.commonui.routing.RefundGuideScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReimbursementsHomeFragment : BaseFragmentLayout(R.layout.reimbursements_home_layout) {

    private var payvetHeadbandFrameLayout: FrameLayout? = null
    private var sponsorshipHeadbandFrameLayout: FrameLayout? = null
    private var headbandViewPager: ViewPager2? = null
    private var indicator: CircleIndicator3? = null
    private var payvetCardView: CardView? = null
    private var refundButton: Button? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    lateinit var btnSeeAll: Button
    private var payvetCardSubtitle: TextView? = null
    /**
     * Mirrors the latest header flags from the view model; they are read only when headerLoaded
     * fires and the headband adapter is built.
     */
    private var showPayvetHeader: Boolean = false
    private var showSponsorshipHeader: Boolean = false
    private lateinit var progressBar: MyProgressBar

    private val viewModel: ReimbursementsHomeViewModel by viewModel()
    private val payvetHomeScreen: PayvetHomeScreen by inject()
    private val refundGuideScreen: RefundGuideScreen by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run before initObservers, because the lateinit progressBar and btnSeeAll
        // are read by observers and by coroutines that may start collecting at once on the main
        // dispatcher.
        initViews(view)
        initObservers()
        setBBConfig()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Makes the animal and help menu groups visible each time the menu is prepared.
        menu.setGroupVisible(com.garrobex.commonui.R.id.animalGroup, true)
        menu.setGroupVisible(com.garrobex.commonui.R.id.helpGroup, true)
        super.onPrepareOptionsMenu(menu)
    }

    private fun initViews(view: View) {
        findViews(view)
        nonNullObserve(viewModel.headerLoaded) {
            // The page count is the number of keys in slideCount. For example, with both header
            // flags true there are 2 entries and so 2 pages, and with only the sponsorship flag
            // true there is 1.
            headbandViewPager?.adapter = HeadbandAdapter(this, slideCount.size,showPayvetHeader,showSponsorshipHeader)
            // The indicator is bound after the adapter is set, so it picks up the new page count.
            indicator?.setViewPager(headbandViewPager)
        }
        tabLayout?.setupWithViewPager(viewPager)
        // The non-null assertion throws if the tab layout view is absent. The adapter uses
        // childFragmentManager, so the tab fragments are nested in this fragment.
        viewPager?.adapter = TabAdapter(childFragmentManager, tabLayout!!)
        tabLayout?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        refundButton?.setOnClickListener {
            // The tagging event is recorded before the refund guide activity is started.
            taggingPlan.event(Events.ClaimEvent.RefundsTapRequestButton)
            startActivity(refundGuideScreen.intent)
        }
    }

    // Keys of the headband slides to display
    private var slideCount: MutableMap<String, Boolean> = mutableMapOf()

    private fun initObservers() {
        observeReview()
        nonNullObserve(viewModel.currentAnimalLiveData) {
          // Each emitted animal triggers a fresh reimbursement load for that animal.
          viewModel.loadReimbursements(true,it)
        }
        nonNullObserve(viewModel.showPayvetButton) { isVisible -> payvetCardView?.visible(isVisible) }
        nonNullObserve(viewModel.showPayvetHeader){
            showPayvetHeader = it
            if (it) {
                slideCount.put("showPayvetHeader", true)
            }
        }

        nonNullObserve(viewModel.showSponsorshipHeader){
            showSponsorshipHeader = it
            if (it) {
                slideCount.put("showSponsorshipHeader", true)
            }
        }
        nonNullObserve(viewModel.payvetEligibilityLiveData) {
            // Only the ineligible case is handled here. The eligible case is routed by the second
            // eligibility observer below.
            showRefusalDialog(!it.isEligible)
        }

        nonNullObserve(viewModel.currentClientLiveData) {
            if (it?.payvetSubscriptionDate != null) {
                // postValue sets the card's visibility through the showPayvetButton observer
                // above. The click listener is attached only when a subscription date exists.
                viewModel.showPayvetButton.postValue(true)
                payvetCardView?.setOnClickListener {
                    viewModel.checkEligibility()
                }
            }
        }

        nonNullObserve(viewModel.showLoaderLiveData) { isLoading ->
            progressBar.visible(isLoading)
        }

        nonNullObserve(viewModel.payvetEligibilityLiveData){
            it?.let {
                if (it.isEligible) {
                    // Reads the current CGU flag without observing it. When the flag is true, the
                    // user goes to the CGU fragment first; otherwise the Payvet home activity
                    // starts directly.
                    if (viewModel.displayPayvetCGU.value == true) {
                        findNavController().navigate(ReimbursementsHomeFragmentDirections.actionRefundFragmentToPayvetCGUFragment())
                    } else {
                        startActivity(payvetHomeScreen.intent)
                    }
                }
            }
        }

        nonNullObserve(viewModel.showOneShotDialogPayvetLiveData) {
            if (it) {
                val oneShotDialog = OneShotDialog.newInstance()
                // The dialog is shown on the activity's fragment manager and is skipped when the
                // fragment has no activity. The dismiss listener is attached either way.
                activity?.supportFragmentManager?.let { it1 -> oneShotDialog.show(it1, OneShotDialog::class.java.simpleName) }
                oneShotDialog.setOnDismissListener {
                    // Calling onResume on dismiss reruns loadConfig.
                    onResume()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.reimbursementsNumber.collect {
                // Counts above zero and the value -1 show the button, while 0 and other negative
                // values hide it. For example, 3 shows it, 0 hides it and -1 shows it.
                if (it > 0 || it == -1){
                    btnSeeAll.visibility = View.VISIBLE
                }else{
                    btnSeeAll.visibility=View.GONE
                }

            }

        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission as the current back-stack entry changes reloads reimbursements for the
            // animal currently held in the LiveData, for example when returning from the list or
            // CGU screens.
            findNavController().currentBackStackEntryFlow.collect {
                viewModel.loadReimbursements(true, viewModel.currentAnimalLiveData.value)
            }

        }

    }

    private fun showRefusalDialog(showDialog: Boolean) {
        if (showDialog) {
            // Shown on the child fragment manager with the tag "dialog".
            PayvetRefusalDialogFragment.createInstance().show(childFragmentManager, "dialog")
        }
    }

    private fun findViews(view: View) {

        headbandViewPager =
            view.findViewById(R.id.view_pager_headband)
        indicator = view.findViewById(R.id.indicator)
        payvetCardView = view.findViewById(R.id.cv_payvet)
        refundButton = view.findViewById(R.id.bt_ask_refund)
        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager = view.findViewById(R.id.view_pager)
        btnSeeAll = view.findViewById( R.id.refund_see_all)
        btnSeeAll.setOnClickListener {
            // Navigation goes through the button's own NavController to the full refund list.
            btnSeeAll.findNavController().navigate(ReimbursementsHomeFragmentDirections.actionHomeFragmentToRefundListFragment())
        }
        payvetCardSubtitle = view.findViewById(R.id.tv_subtitle_payvet)

        progressBar = view.findViewById(R.id.progressBar)
    }

    private fun observeReview() {
        nonNullObserve(viewModel.showReviewDialog) {
            if (it) {
                activity?.let { activity ->
                    val reviewManager = ReviewManagerFactory.create(activity)
                    // requestReviewFlow must succeed and yield a ReviewInfo before
                    // launchReviewFlow can be called with it.
                    val request = reviewManager.requestReviewFlow()
                    request.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            // We can get the ReviewInfo object
                            val reviewInfo = task.result
                            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                            flow.addOnCompleteListener { _ ->
                                // The flow has finished. The API does not indicate whether the user
                                // reviewed or not, or even whether the review dialog was shown. Thus, no
                                // matter the result, we continue our app flow.
                                if(!flow.isComplete) Timber.e("REVIEW FLOW ERROR")
                                else Timber.e("REVIEW FLOW DONE")
                            }
                        } else {
                            // There was some problem, log or handle the error code.
                            Timber.e("REVIEW REQUEST ERROR")
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading configuration here means it is refreshed on every return to the screen,
        // including the manual call after the one-shot dialog closes.
        viewModel.loadConfig()
    }

    private fun setBBConfig() {
    }

    override fun onDestroy() {
        // Clears the headband frame layouts, the Payvet card and the refund button before the base
        // class finishes destruction.
        payvetHeadbandFrameLayout = null
        sponsorshipHeadbandFrameLayout = null
        payvetCardView = null
        refundButton = null
        super.onDestroy()
    }
}
