/*
 * Shows a tappable sponsorship banner. Tapping it records a tagging event and starts the
 * sponsorship onboarding screen's intent. onCreateView inflates the banner layout. onViewCreated
 * then looks up the banner container and attaches the click listener, before the base class's own
 * onViewCreated runs.
 */
package com.garrobex.sponsorship.presentation.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrobex.commonui.BaseFragment
import com.garrobex.sponsorship.R
import com.garrobex.sponsorship.rooting.SponsorshipOnboardingScreen
import com.garrobex.tagging.models.Events
import org.koin.android.ext.android.inject

class SponsorshipHeadbandFragment : BaseFragment() {
    /**
     * Resolved from Koin on first use. It supplies the intent launched on each banner tap.
     */
    private val sponsorshipOnboardingScreen: SponsorshipOnboardingScreen by inject()

    /**
     * Stays null if the inflated layout has no view with this id, in which case initViews attaches
     * no click listener.
     */
    private var headbandSponsorshipLayout: ConstraintLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_sponsorship_headband, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews(view)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Views must be found before the listener is set, because the listener is attached through the
     * field findViews fills in.
     */
    private fun initViews(view: View) {
        findViews(view)
        headbandSponsorshipLayout?.setOnClickListener {
            // The event is recorded before the activity starts, so each tap is tagged even though
            // the screen changes right after.
            taggingPlan.tap(Events.SponsorshipEvent.BannerDiscoverReferral)
            startActivity(sponsorshipOnboardingScreen.intent)
        }
    }

    private fun findViews(view: View) {
        headbandSponsorshipLayout = view.findViewById(R.id.sponsorship_headband_layout)
    }
}
