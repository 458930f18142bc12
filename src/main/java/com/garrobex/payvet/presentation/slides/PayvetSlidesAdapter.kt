/*
 * Gives ViewPager2 one step fragment per page. The page count comes from the constructor,
 * independent of the five steps mapped below.
 */
package com.garrobex.payvet.presentation.slides

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class PayvetSlidesAdapter(
  fragment: Fragment,
  private val itemsCount: Int,
) : FragmentStateAdapter(fragment) {


  override fun getItemCount(): Int = itemsCount


  override fun createFragment(position: Int): Fragment {

    return when (position) {
      0 -> {
        PayvetSlidesStep1Fragment()
      }
      1 -> {
        PayvetSlidesStep2Fragment()
      }
      2 -> {
        PayvetSlidesStep3Fragment()
      }
      3 -> {
        PayvetSlidesStep4Fragment()
      }
      4 -> {
        PayvetSlidesStep5Fragment()
      }
      else -> {
        // Any position past 4, such as 5 when itemsCount is 6, reuses the step 1 fragment.
        PayvetSlidesStep1Fragment()
      }
    }
  }
}
