/*
 * Base fragment that reports screen views to the tagging plan and shows or hides the activity's
 * shared app bar. Subclasses override screen. onResume starts a screen view and onPause stops it,
 * so each visible period is bracketed. A null screen skips tagging. The app bar helpers return
 * their receiver view so calls can be chained.
 */
package com.garrobex.commonui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.visible
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Screens
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope

abstract class BaseFragment : Fragment() {

    /**
     * Resolved from the Koin scope on first use, which happens only when screen is non-null.
     */
    protected val taggingPlan: TaggingPlan by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }

    open val screen: Screens? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets subclasses add their own options menu items.
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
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

    protected fun View.hideAppBar(): View {
        // Depends on the host activity's layout containing a view with id appbar.
        requireActivity().findViewById<View>(R.id.appbar).gone()
        return this
    }

    protected fun View.showAppBar(): View {
        val appBarLayout = requireActivity().findViewById<AppBarLayout>(R.id.appbar)
        // fitsSystemWindows is set only when the bar was hidden, so calling this on an already
        // visible bar changes nothing.
        if (appBarLayout.visibility != View.VISIBLE) {
            appBarLayout.visible()
            appBarLayout.fitsSystemWindows = true
        }
        return this
    }
}
