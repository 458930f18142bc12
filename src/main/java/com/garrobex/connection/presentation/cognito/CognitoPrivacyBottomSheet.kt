/*
 * Shows a rounded bottom sheet with a privacy link that opens a URL supplied by the signin view
 * model. onCreateView inflates the layout and keeps the link view, then onViewCreated asks the
 * view model for the URL and observes showPrivacyUrl. When a non-null URL arrives, the link gets a
 * click listener that opens it in a Custom Tab.
 */
package com.garrobex.connection.presentation.cognito

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.nonNullObserve

import com.garrobex.commonui.bottomsheet.RoundedBottomSheetDialogFragment
import com.garrobex.connection.R

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CognitoPrivacyBottomSheet : RoundedBottomSheetDialogFragment() {
    private lateinit var privacyLink: AppCompatTextView

    /**
     * Shared with the host activity, so it is the same instance the activity uses.
     */
    private val viewModel by sharedViewModel<CognitoSigninSlideFragmentViewModel>()
    

    override fun onCreateView(
        inflater : LayoutInflater, container : ViewGroup?,
        savedInstanceState : Bundle?
    ) : View {
        val view = inflater.inflate(R.layout.cognito_privacy, container, false)
        privacyLink = view.findViewById(R.id.privacy_url)
        return view
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.getPrivacyUrl()

        // Until a URL arrives the link has no click listener, so taps do nothing, and each later
        // value replaces the listener with one for the new URL.
        nonNullObserve(viewModel.showPrivacyUrl) { url ->
            if (url != null) {
                // Open Chrome Tab
                privacyLink.setOnClickListener {
                    val builder = CustomTabsIntent.Builder()
                    val customTabsIntent = builder.build()
                    customTabsIntent.launchUrl(requireContext(), Uri.parse(url))
                }
            }

        }

    }



    companion object {
        fun newInstance() = CognitoPrivacyBottomSheet().apply {
            arguments = Bundle()
        }

    }


}
