/*
 * Feeds the sponsorship slide pages to a ViewPager2, with the page count taken from the
 * constructor and each position mapped to a step fragment.
 */
package com.garrobex.sponsorship.presentation.slides

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class SponsorshipSlidesAdapter(fragment: Fragment, private val itemsCount: Int) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = itemsCount

    override fun createFragment(position: Int): Fragment {
        // Positions 0 to 2 map to steps 1 to 3. Any higher position reuses step 3, so an
        // itemsCount of 5 would show step 3 three times.
        return when (position) {
            0 -> SponsorshipSlidesStep1Fragment()
            1 -> SponsorshipSlidesStep2Fragment()
            2 -> SponsorshipSlidesStep3Fragment()
            else -> SponsorshipSlidesStep3Fragment()
        }
    }
}
