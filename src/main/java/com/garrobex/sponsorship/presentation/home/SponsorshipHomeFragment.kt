/*
 * Hosts the "my sponsorships" screen as a two-tab pager and sets the action bar title.
 * onViewCreated runs the base setup first and then initViews. initViews finds the pager and tab
 * layout, links them, installs a TabAdapter built from childFragmentManager and the tab layout,
 * and adds a listener that tags tab selections. The home menu item navigates toward the account
 * destination, and the navigation controller is only looked up when that happens.
 */
package com.garrobex.sponsorship.presentation.home

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.garrobex.commonui.BaseFragmentLayout
import com.garrobex.commonui.utils.navigateSafe
import com.garrobex.sponsorship.R
import com.garrobex.sponsorship.presentation.tabs.TabAdapter
import com.garrobex.tagging.models.Events
import com.garrobex.tagging.models.Screens

class SponsorshipHomeFragment : BaseFragmentLayout(R.layout.fragment_sponsorship_home) {

    override val screen: Screens
        get() = Screens.MyReferrals

    /**
     * Lazy, so the NavHostFragment lookup happens on the first home press, when the fragment is
     * attached to its navigation host.
     */
    private val navController: NavController by lazy { NavHostFragment.findNavController(this) }

    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)

        (activity as AppCompatActivity?)?.supportActionBar?.title =
            context?.getString(com.garrobex.common.R.string.my_sponsorships_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The navigation runs in addition to the base handling: the result from super is still
        // returned.
        if (item.itemId == android.R.id.home) {
            navController.navigateSafe(SponsorshipHomeFragmentDirections.actionSponsorshipHomeFragmentToAccountFragment())
        }

        return super.onOptionsItemSelected(item)
    }

    private fun initViews(view: View) {
        findViews(view)

        // The TabLayout follows the pager's adapter, so its tabs are filled in once the adapter
        // below is assigned.
        tabLayout?.setupWithViewPager(viewPager)

        // The non-null assertion throws if the layout has no tab_layout view.
        viewPager?.adapter = TabAdapter(
            childFragmentManager,
            tabLayout!!
        )

        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            // Fires only on a change of tab, since reselection is ignored above. Position 0 tags
            // Invite and position 1 tags Referral; any other position records nothing.
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> taggingPlan.tap(Events.SponsorshipEvent.Invite)
                    1 -> taggingPlan.tap(Events.SponsorshipEvent.Referral)
                }
            }

        })
    }

    private fun findViews(view: View) {
        viewPager = view.findViewById(R.id.view_pager)
        tabLayout = view.findViewById(R.id.tab_layout)
    }
}
