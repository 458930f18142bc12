/*
 * Supplies a fixed two-page pager: page 0 is the dashboard tab and page 1 the sponsored tab. Each
 * page title comes from string resources read through the tab layout's context.
 */
package com.garrobex.sponsorship.presentation.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.google.android.material.tabs.TabLayout
import com.garrobex.common.R

class TabAdapter(fm: FragmentManager, var tabLayout: TabLayout) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // Every position other than 0 lands in the else branch. With a count of 2, only position 1
        // reaches the sponsored tab, and each call builds a new instance.
        return if (position == 0) {
            TabSponsorshipsDashboardFragment.newInstance()
        } else {
            TabSponsorshipsSponsoredFragment.newInstance()
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (position == 0) {
            this.tabLayout.context.getString(R.string.title_sponsor_form)
        } else {
            this.tabLayout.context.getString(R.string.sponsors_segmented)
        }
    }

}
