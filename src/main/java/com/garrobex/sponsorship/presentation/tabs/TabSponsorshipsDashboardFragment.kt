/*
 * Shows the sponsorship dashboard tab and wires up three tappable areas, each of which logs a
 * tagging event before it acts. Two of them navigate with actions from
 * SponsorshipHomeFragmentDirections, and one starts the activity from
 * SponsorshipOnboardingScreen's intent. The nav controller and the Koin-resolved screen are lazy,
 * so neither is looked up until the first tap that needs it. The view references are nullable and
 * are set in onViewCreated, so a missing id only leaves that area without a listener.
 */
package com.garrobex.sponsorship.presentation.tabs

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.garrobex.commonui.BaseFragmentLayout
import com.garrobex.commonui.utils.navigateSafe
import com.garrobex.sponsorship.R
import com.garrobex.sponsorship.presentation.home.SponsorshipHomeFragmentDirections
import com.garrobex.sponsorship.rooting.SponsorshipOnboardingScreen
import com.garrobex.tagging.models.Events

import org.koin.android.ext.android.getKoinScope

class TabSponsorshipsDashboardFragment : BaseFragmentLayout(R.layout.fragment_sponsorship_dashboard) {

    private var referralButton: Button? = null
    private var helpContainer: ConstraintLayout? = null
    private var referralContainer: ConstraintLayout? = null


    private val sponsorshipOnboardingScreen: SponsorshipOnboardingScreen by lazy {
        getKoinScope().get()
    }

    /**
     * NavHostFragment.findNavController walks up the parent fragments to the nearest
     * NavHostFragment, so it also works when this tab is nested inside another fragment.
     */
    private val navController: NavController by lazy { NavHostFragment.findNavController(this) }

    companion object {
        fun newInstance(): TabSponsorshipsDashboardFragment {
            // The arguments bundle is empty, and nothing in this class reads it.
            val args = Bundle()
            val fragment = TabSponsorshipsDashboardFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private fun initViews(view: View) {
        findViews(view)
        referralButton?.setOnClickListener {
            taggingPlan.tap(Events.SponsorshipEvent.NewReferred)
            navController.navigateSafe(SponsorshipHomeFragmentDirections.actionSponsorshipHomeFragmentToSponsorshipFormFragment())
        }
        helpContainer?.setOnClickListener {
            taggingPlan.tap(Events.SponsorshipEvent.HowDoesItWork)
            startActivity(sponsorshipOnboardingScreen.intent)
        }
        referralContainer?.setOnClickListener {
            taggingPlan.tap(Events.SponsorshipEvent.PeopleReferred)
            navController.navigateSafe(SponsorshipHomeFragmentDirections.actionSponsorshipHomeFragmentToSponsorshipReferralFragment())
        }
    }

    private fun findViews(view: View) {
        referralButton = view.findViewById(R.id.startSponsorshipButton)
        helpContainer = view.findViewById(R.id.helpMenuContainer)
        referralContainer = view.findViewById(R.id.invitationMenuContainer)
    }
}
