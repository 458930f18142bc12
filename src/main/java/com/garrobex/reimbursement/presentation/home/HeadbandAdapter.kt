/*
 * Supplies a ViewPager2 with headband fragments. Position 1 always gets the sponsorship headband,
 * and every other position gets the payvet headband when showPayvetHeader is set, otherwise the
 * sponsorship one.
 */
package com.garrobex.reimbursement.presentation.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garrobex.payvet.presentation.home.PayvetHeadbandFragment
import com.garrobex.sponsorship.presentation.home.SponsorshipHeadbandFragment

class HeadbandAdapter(
    fragment: Fragment,
    private val itemsCount: Int,
    private val showPayvetHeader: Boolean,
    private val showSponsorshipHeader: Boolean
) : FragmentStateAdapter(fragment) {

    /**
     * The page count comes from the caller, not the flags. With itemsCount 2 and showPayvetHeader
     * false, both pages show the sponsorship headband.
     */
    override fun getItemCount(): Int = itemsCount

    override fun createFragment(position: Int): Fragment {
        return if (position == 1) SponsorshipHeadbandFragment() else if (showPayvetHeader) {
            PayvetHeadbandFragment()
        } else {
            SponsorshipHeadbandFragment()
        }
    }
}
