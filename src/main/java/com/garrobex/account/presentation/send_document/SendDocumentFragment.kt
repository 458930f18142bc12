/*
 * Puts a Compose send-document flow inside a fragment, with the app bar hidden and the window
 * drawn edge to edge. The Compose navigation reports its two exits through callbacks. Going back
 * pops this fragment off the navigation back stack. Opening a link launches the URL in a Custom
 * Tab.
 */
package com.garrobex.account.presentation.send_document

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.findNavController
import com.garrobex.account.R
import com.garrobex.commonui.BaseFragment
import com.garrobex.design.system.core.theme.CDATheme

class SendDocumentFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_send_document, container, false).hideAppBar()

        val composeView = view.findViewById<ComposeView>(R.id.account_send_document_home_composeView)

        // To edge to edge
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)

        composeView.setContent {
            CDATheme {
                SendDocumentNavigation(
                    onNavigateBackToAccountMenu = {
                        findNavController().popBackStack()
                    },
                    onNavigateToWebView = { url ->
                        openWebView(url)
                    }
                )
            }
        }

        return view
    }

    /**
     * Open the given [url] in a custom tab
     */
    private fun openWebView(url: String) {
        // Builds a default Custom Tab with no toolbar options. launchUrl needs the fragment's
        // context, so this has to run while the fragment is attached.
        CustomTabsIntent.Builder()
            .build()
            .also { intent ->
                intent.launchUrl(requireContext(), Uri.parse(url))
            }
    }

}
