/*
 * Hosts the terms screen in a fragment. It inflates a layout with the app bar hidden, lets the
 * window draw edge to edge, and renders the stateful Compose screen inside the theme. Closing the
 * dialog finishes the whole activity, and URLs open in a Custom Tab.
 */
package com.garrobex.payvet.presentation.cgv

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import com.garrobex.commonui.BaseFragment
import com.garrobex.design.system.core.theme.CDATheme
import com.garrobex.payvet.R

class PayvetCGVSummaryFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_payvet_cgv_summary, container, false).hideAppBar()
        val composeView = rootView.findViewById<ComposeView>(R.id.payvet_cgv_screen_summary)

        // With decor fitting disabled, content extends behind the system bars, so any inset
        // padding has to come from the Compose content.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)

        composeView.setContent {
            CDATheme {
                PayvetCGVStateful(
                    closeDialog = {
                        activity?.finish()
                    },
                    navigateToUrl = { url ->
                        CustomTabsIntent
                            .Builder()
                            .build()
                            .launchUrl(requireContext(), Uri.parse(url))
                    },
                )
            }
        }

        return rootView
    }
}
