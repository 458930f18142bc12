/*
 * Base fragment with the same screen-view tagging as BaseFragment, built around a layout resource.
 * The fragment inflates that layout itself. Its tagging plan is public, and it offers only the
 * helper that shows the app bar.
 */
package com.garrobex.commonui

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.garrobex.commonui.utils.visible
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Screens
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope

/**
 * The layout id is passed to the Fragment constructor, so subclasses need not override
 * onCreateView.
 */
abstract class BaseFragmentLayout(@LayoutRes layout: Int) : Fragment(layout) {

    val taggingPlan: TaggingPlan by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }

    open val screen: Screens? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        // A start here is paired with the stop in onPause.
        screen?.let {
            taggingPlan.startScreenView(screen = it)
        }
    }

    override fun onPause() {
        super.onPause()
        screen?.let {
            taggingPlan.stopScreenView(screen = it)
        }
    }

    protected fun View.showAppBar(): View {
        val appBarLayout = requireActivity().findViewById<AppBarLayout>(R.id.appbar)
        // A bar that is already visible is left as it is.
        if (appBarLayout.visibility != View.VISIBLE) {
            appBarLayout.visible()
            appBarLayout.fitsSystemWindows = true
        }
        return this
    }

}
