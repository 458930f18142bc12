/*
 * Runs a three-page sponsorship guide in a ViewPager2 whose pages are linked to a TabLayout. A
 * tab-selection listener swaps the bottom controls: the last page shows only the button, and other
 * pages show the "next" text and the tabs. Tapping the text logs a tagging event and moves the
 * pager forward, which fires that listener. The button sets the skip-guide flag on the shared view
 * model and then opens the form.
 */
package com.garrobex.sponsorship.presentation.slides

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garrobex.commonui.BaseFragmentLayout
import com.garrobex.commonui.utils.navigateSafe
import com.garrobex.sponsorship.R
import com.garrobex.sponsorship.presentation.viewmodel.SponsorshipViewModel
import com.garrobex.tagging.models.Events
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SponsorshipSlidesFragment : BaseFragmentLayout(R.layout.fragment_sponsorship_slides) {

    /**
     * Comes from Koin's sharedViewModel, so it is the activity's instance and other fragments of
     * that activity see the skip-guide flag set here.
     */
    private val viewModel: SponsorshipViewModel by sharedViewModel()

    /**
     * It is lazy, so the lookup first runs in the button click, when the fragment is already
     * attached to its navigation host.
     */
    private val navController: NavController by lazy { NavHostFragment.findNavController(this) }

    private lateinit var sponsorshipGuideViewPager: ViewPager2
    private lateinit var sponsorshipGuideTabLayout: TabLayout
    private lateinit var sponsorshipGuideTabLayoutText: TextView
    private lateinit var sponsorshipGuideTabLayoutButton: Button

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Both menu groups are hidden while the guide is shown, before the superclass handles the
        // menu.
        menu.setGroupVisible(com.garrobex.commonui.R.id.animalGroup, false)
        menu.setGroupVisible(com.garrobex.commonui.R.id.helpGroup, false)

        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.title =
            context?.getString(com.garrobex.common.R.string.title_sponsorships)

        sponsorshipGuideViewPager = view.findViewById(R.id.sponsorship_guide_viewPager)
        sponsorshipGuideTabLayout = view.findViewById(R.id.sponsorship_guide_tabLayout)
        sponsorshipGuideTabLayoutText = view.findViewById(R.id.sponsorship_guide_tabLayout_text)
        sponsorshipGuideTabLayoutButton =
            view.findViewById(R.id.sponsorship_guide_tabLayout_button)

        val adapter = SponsorshipSlidesAdapter(this, SPONSORSHIP_CARD_COUNT)
        sponsorshipGuideViewPager.adapter = adapter
        // The empty lambda gives the tabs no text or icon, so they only mirror the pager's pages.
        TabLayoutMediator(sponsorshipGuideTabLayout, sponsorshipGuideViewPager) { _, _ -> }.attach()

        sponsorshipGuideTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    // Position 2 is TAB_LAYOUT_LAST_CARD. For example, tapping "next" on page 1
                    // sets the pager to 2, and this branch shows the button and hides the text and
                    // tabs.
                    2 -> {
                        changeTabLayoutVisibility(Pair(View.VISIBLE, View.GONE))
                        sponsorshipGuideTabLayoutButton.setOnClickListener {
                            viewModel.setSkipGuide(true)
                            navController.navigateSafe(SponsorshipSlidesFragmentDirections.actionSponsorshipSlidesFragmentToSponsorshipFormFragment())
                        }
                    }
                    else -> {
                        // This restores the "next" label and its click for a user who swipes back
                        // from the last page.
                        changeTabLayoutVisibility(Pair(View.GONE, View.VISIBLE))
                        sponsorshipGuideTabLayoutText.text =
                            getString(com.garrobex.common.R.string.claim_next_button)
                        defineOnclick()

                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })

        // The tab listener is added after attach(), so it does not run for the first page shown at
        // start, and this call gives that page its click handler.
        defineOnclick()
    }

    fun defineOnclick() {
        sponsorshipGuideTabLayoutText.setOnClickListener {
            // Pages 0 to 2 log OnBoardingNext, and any other index logs OnBoardingNew.
            when (this.sponsorshipGuideViewPager.currentItem) {
                TAB_LAYOUT_FIRST_CARD,
                TAB_LAYOUT_SECOND_CARD,
                TAB_LAYOUT_LAST_CARD -> {
                    taggingPlan.tap(Events.SponsorshipEvent.OnBoardingNext)
                }
                else -> {
                    taggingPlan.tap(Events.SponsorshipEvent.OnBoardingNew)
                }
            }
            // Moving the pager selects the matching tab through the mediator, which runs the tab
            // listener above.
            sponsorshipGuideViewPager.currentItem = this.sponsorshipGuideViewPager.currentItem + 1
        }
    }

    // first: visibility of the button, second: visibility of the "next" text and the tabs
    private fun changeTabLayoutVisibility(stateVisibility: Pair<Int, Int>) {
        sponsorshipGuideTabLayoutButton.visibility = stateVisibility.first
        sponsorshipGuideTabLayoutText.visibility = stateVisibility.second
        sponsorshipGuideTabLayout.visibility = stateVisibility.second
    }

    companion object {
        /**
         * This count is passed to the adapter, and the index constants and the literal 2 in the
         * tab listener rely on it being 3.
         */
        private const val SPONSORSHIP_CARD_COUNT = 3
        private const val TAB_LAYOUT_FIRST_CARD = 0
        private const val TAB_LAYOUT_SECOND_CARD = 1
        private const val TAB_LAYOUT_LAST_CARD = 2
    }
}
