/*
 * A privacy screen with two tappable rows. One row constructs a OneTrustBroadcast with the hosting
 * activity and the CONSENT_PROFILE_MENU key. The other asks the view model for the privacy policy
 * URL. The view model answers through privacyUrl, and the observer opens that URL in a Custom Tab.
 */
package com.garrobex.account.presentation.account_privacy

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.nonNullObserveConsume
import com.garrobex.account.R
import com.garrobex.common.utils.OneTrustBroadcast
import com.garrobex.commonui.BaseFragmentLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PrivacyListFragment : BaseFragmentLayout(R.layout.account_privacy_list) {

    private val privacyListFragmentViewModel by viewModel<PrivacyListFragmentViewModel>()
    private var constraintParameters: ConstraintLayout? = null
    private var constraintPolicy: ConstraintLayout? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initEvents needs the fields set here; if it ran first, its safe calls would silently
        // attach no listeners.
        initViews(view)
        initEvents()
        initObservers()
    }

    private fun initViews(view: View) {
        constraintParameters = view.findViewById(R.id.constraintParameters)
        constraintPolicy = view.findViewById(R.id.constraintPolicy)
    }

    private fun initObservers() {
        // Each URL the view model posts is parsed and opened in a Custom Tab with default styling.
        nonNullObserveConsume(privacyListFragmentViewModel.privacyUrl) {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(requireContext(), Uri.parse(it))
        }
    }
    private fun initEvents() {
        constraintParameters?.setOnClickListener {
            OneTrustBroadcast(
                requireActivity() as AppCompatActivity,
                "CONSENT_PROFILE_MENU"
            )
        }
        constraintPolicy?.setOnClickListener {
            privacyListFragmentViewModel.getPrivacy()
        }
    }

}
