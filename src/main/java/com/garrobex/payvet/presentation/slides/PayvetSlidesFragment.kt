/*
 * Runs a paged guide in a ViewPager2 whose tab strip is kept in step by a TabLayoutMediator, then
 * hands off to one of two navigation targets. onCreateView only binds the views, and every setup
 * step in onViewCreated depends on those lateinit fields. Page changes flow through the tab
 * selection listener, which decides which of the two bottom containers is shown. The subscription
 * value from the view model decides, at click time, whether the end button opens the summary
 * destination or the other one.
 */
package com.garrobex.payvet.presentation.slides

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.nonNullObserve
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.utils.visible
import com.garrobex.payvet.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PayvetSlidesFragment : BaseFragment() {

    //region Variables
    private val payvetSlidesViewModel: PayvetSlidesViewModel by viewModel()
    /**
     * Looked up on first use and then cached, so it must not be read before the fragment sits in a
     * navigation host.
     */
    private val payvetGuideNavController by lazy {
        findNavController()
    }
    private lateinit var payvetGuideViewPager: ViewPager2
    private lateinit var payvetGuideTabLayout: TabLayout
    private lateinit var payvetGuideTabLayoutContainer: ConstraintLayout
    private lateinit var payvetGuideTabLayoutEndContainer: ConstraintLayout
    private lateinit var payvetGuideTabLayoutText: TextView
    private lateinit var payvetGuideTabLayoutButton: Button
    //endregion

    //region Init fragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_payvet_slides, container, false)
        payvetGuideViewPager = view.findViewById(R.id.payvet_guide_viewPager)
        payvetGuideTabLayout = view.findViewById(R.id.payvet_guide_tabLayout)
        payvetGuideTabLayoutContainer =
            view.findViewById(R.id.payvet_guide_tabLayout_container)
        payvetGuideTabLayoutEndContainer =
            view.findViewById(R.id.payvet_guide_tabLayout_end_container)
        payvetGuideTabLayoutText = view.findViewById(R.id.payvet_guide_tabLayout_text)
        payvetGuideTabLayoutButton = view.findViewById(R.id.payvet_guide_tabLayout_button)
        return view
    }

    /**
     * Hides the animalGroup and helpGroup items of the shared options menu while this screen is
     * shown, before the base class gets the menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.setGroupVisible(com.garrobex.commonui.R.id.animalGroup, false)
        menu.setGroupVisible(com.garrobex.commonui.R.id.helpGroup, false)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        payvetSlidesViewModel.isSubscribed()
        // The tab listener below treats position 0 as the first page and position 4 as the last,
        // so changing this page count means revisiting those cases.
        val pagerAdapter = PayvetSlidesAdapter(this, 5)
        payvetGuideViewPager.adapter = pagerAdapter
        // Left empty, so tabs get no text or icon. The mediator still creates one tab per page and
        // keeps the selected tab in step with the pager, which is what drives the listener below.
        val configurationStrategy =
            TabLayoutMediator.TabConfigurationStrategy { _, _ ->
            }
        TabLayoutMediator(
            payvetGuideTabLayout,
            payvetGuideViewPager,
            configurationStrategy
        ).attach()
        // On a freshly built pager the current item is 0, so this path runs. After 300 ms the
        // pager is made visible and the middle container hidden, and after 2000 ms the pager moves
        // from page 0 to page 1 by itself.
        if (payvetGuideViewPager.currentItem == 0) {
            Handler().postDelayed({
                payvetGuideViewPager.visible(true)
                payvetGuideTabLayoutContainer.visible(false)
            }, 300L)
            Handler().postDelayed({
                payvetGuideViewPager.currentItem =
                    payvetGuideViewPager.currentItem + 1
            }, 2000L)
        }
        payvetGuideTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab gives a null position, which matches neither 0 nor 4 and falls into
                // the else branch. For example, swiping from page 3 to 4 hides the middle
                // container and shows the end container, and swiping back to 3 reverses that.
                when (tab?.position) {
                    0 -> {
                        payvetGuideTabLayoutContainer.visible(false)
                        payvetGuideTabLayoutEndContainer.visible(false)
                    }
                    4 -> {
                        payvetGuideTabLayoutContainer.visible(false)
                        payvetGuideTabLayoutEndContainer.visible(true)
                    }
                    else -> {
                        payvetGuideTabLayoutContainer.visible(true)
                        payvetGuideTabLayoutEndContainer.visible(false)
                    }
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        // Each tap moves one page forward, and ViewPager2 keeps the index within the adapter's
        // range.
        payvetGuideTabLayoutText.setOnClickListener {
            payvetGuideViewPager.currentItem = payvetGuideViewPager.currentItem + 1
        }
        // This is the only place the button gets a click action, so taps do nothing until the
        // LiveData emits. Each emission replaces the listener, so a tap acts on the latest value:
        // true opens the summary destination and false opens the other one.
        nonNullObserve(payvetSlidesViewModel.isSubscribedLiveData) { isSubscribed ->
            payvetGuideTabLayoutButton.setOnClickListener {
                if (isSubscribed!!) {
                    payvetGuideNavController.navigate(
                        PayvetSlidesFragmentDirections.actionPayvetSlidesFragmentToPayvetCGVSummaryFragment()
                    )
                } else {
                    payvetGuideNavController.navigate(
                        PayvetSlidesFragmentDirections.actionPayvetSlidesFragmentToPayvetCGVFragment()
                    )
                }
            }
        }
    }
    //endregion
}
