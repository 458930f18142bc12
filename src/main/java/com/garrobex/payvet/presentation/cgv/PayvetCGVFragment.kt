/*
 * Hosts a Compose screen inside an XML layout. The fragment inflates the layout, passes it through
 * hideAppBar, finds the ComposeView in the returned view and sets its content under CDATheme.
 */
package com.garrobex.payvet.presentation.cgv

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.WindowCompat
import androidx.compose.ui.platform.ComposeView
import com.garrobex.commonui.BaseFragment
import com.garrobex.design.system.core.theme.CDATheme
import com.garrobex.payvet.R

class PayvetCGVFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_payvet_cgv, container, false)
        val rootScreenView = rootView.hideAppBar()

        // The lookup and the return both use the view from hideAppBar, not rootView, so that view
        // must contain payvet_cgv_screen.
        val composeView = rootScreenView.findViewById<ComposeView>(R.id.payvet_cgv_screen)

        // Content is laid out behind the system bars, and this applies to the whole activity
        // window.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        composeView.setContent {
            CDATheme {
                // Closing finishes the whole host activity, not only this fragment; links open in a
                // Custom Tab.
                PayvetCGVStateful(
                    closeDialog = { activity?.finish() },
                    navigateToUrl = { url ->
                        CustomTabsIntent.Builder().build().launchUrl(
                            requireContext(), Uri.parse(url)
                        )
                    }
                )
            }
        }

        return rootScreenView
    }
}
