/*
 * Full-screen dialog fragment that inflates an XML layout and hosts a Compose screen in its
 * ComposeView, wrapped in CDATheme. The screen gets two callbacks: close pops the navigation back
 * stack, and a URL opens in a Custom Tab.
 */
package com.garrobex.commonui.presentation.cgus

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.garrobex.commonui.R
import com.garrobex.design.system.core.theme.CDATheme

class PayvetCGUFragment : DialogFragment() {

    /**
     * A fullscreen theme with no action bar makes the dialog cover the screen instead of floating.
     */
    override fun getTheme(): Int {
        return android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_payvet_cgu,
            container,
            false
        )

        val composeView = view.findViewById<ComposeView>(R.id.cgu_payvet_composeView)
        // Changes the activity's window, not the dialog's own, so content may draw behind the
        // system bars.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)

        composeView.setContent {
            CDATheme {
                // Keying remember on the fragment keeps the same lambdas across recompositions.
                // requireContext throws if the fragment is detached when a URL opens.
                PayvetCGUStateful(
                    onCloseDialog = remember(this@PayvetCGUFragment) { { findNavController().popBackStack() } },
                    onNavigateToWebView = remember(this@PayvetCGUFragment) {
                        { url ->
                            CustomTabsIntent.Builder()
                                .build()
                                .launchUrl(requireContext(), Uri.parse(url))
                        }
                    }
                )
            }
        }

        // Returns the whole inflated layout, not just the ComposeView.
        return view
    }
}
