/*
 * Backs a two-page tab pager. Page 0 lists in-progress reimbursements and page 1 the history, each
 * built by TabReimbursementsFragment.newInstance with a flag.
 */
package com.garrobex.reimbursement.presentation.home.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.garrobex.common.R

/**
 * Silences the deprecation warning for the FragmentStatePagerAdapter base class.
 */
@Suppress("DEPRECATION")
class TabAdapter(fm: FragmentManager, var tabLayout: TabLayout) :
        FragmentStatePagerAdapter(fm) {


    /**
     * Fixed at 2 to match the two branches below; any position other than 0 maps to the history
     * page.
     */
    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment =
            if (position == 0) TabReimbursementsFragment.newInstance(true)
            else TabReimbursementsFragment.newInstance(false)


    /**
     * Method to get tab title with position
     *
     * @param position int
     * @return CharSequence
     */
    override fun getPageTitle(position: Int): CharSequence {
        // Titles are resolved through the tab layout's context, so the adapter holds no context of
        // its own.
        return if (position == 0) tabLayout.context.getString(R.string.segmented_refund_in_progress)
        else tabLayout.context.getString(R.string.refund_history)
    }
}
