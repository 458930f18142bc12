/*
 * Shows the sponsorship form and copies the last name, first name and email fields into the
 * activity-shared SponsorshipViewModel on every edit. onViewCreated looks up the views, wires the
 * text watchers and observers, asks the view model for the privacy URL and sets the toolbar title.
 * Three observed values drive the screen: the validity flag enables or dims the send button, the
 * privacy URL becomes a click handler on the privacy label, and the success flag opens a
 * confirmation dialog.
 */
package com.garrobex.sponsorship.presentation.form

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.nonNullObserve
import com.google.android.material.textfield.TextInputEditText
import com.garrobex.commonui.BaseFragmentLayout
import com.garrobex.sponsorship.R
import com.garrobex.common.R as commonR
import com.garrobex.sponsorship.presentation.viewmodel.SponsorshipViewModel
import com.garrobex.tagging.models.Events
import com.garrobex.tagging.models.Screens
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SponsorshipFormFragment : BaseFragmentLayout(R.layout.fragment_sponsorship_form) {

    /**
     * These view references stay null until findViews runs in onViewCreated, which is why every
     * use goes through a safe call.
     */
    private var sendRequestButton: Button? = null
    private var lastNameField: TextInputEditText? = null
    private var firstNameField: TextInputEditText? = null
    private var emailField: TextInputEditText? = null
    private var sponsorshipPrivacyUrl: TextView? = null
    override val screen: Screens = Screens.NewReferral
    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments in that activity
     * see the same form state.
     */
    private val viewModel: SponsorshipViewModel by sharedViewModel()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        // The observers are registered before getPrivacyUrl is called, so a listener is already
        // waiting for the URL it produces.
        initObservers()
        viewModel.getPrivacyUrl()
        (activity as AppCompatActivity?)?.supportActionBar?.title =
            context?.getString(commonR.string.title_sponsor_form)
    }

    private fun initViews(view: View) {
        findViews(view)
        // Tapping records the SendRequest event before the view model sends the request; the
        // allGoodLiveData observer decides whether the button can be tapped.
        sendRequestButton?.setOnClickListener {
            taggingPlan.tap(Events.SponsorshipEvent.SendRequest)
            viewModel.sendSponsorshipRequest()
        }
    }

    private fun findViews(view: View) {
        sendRequestButton = view.findViewById(R.id.sponsorship_send_request)
        lastNameField = view.findViewById(R.id.sponsorship_form_lastname_field)
        firstNameField = view.findViewById(R.id.sponsorship_form_firstname_field)
        emailField = view.findViewById(R.id.sponsorship_form_email_field)
        sponsorshipPrivacyUrl = view.findViewById(R.id.sponsorship_privacy_url)
    }

    private fun initObservers() {
        viewModel.checkValidity()
        lastNameField?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each watcher pushes the field's full text into the view model after every
                // change, so the view model holds the current input rather than the individual
                // edits.
                viewModel.lastName = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        firstNameField?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.firstName = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        emailField?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.email = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        nonNullObserve(viewModel.allGoodLiveData) {
            // true makes the button enabled at full opacity; false disables it and dims it to 40%
            // opacity.
            if (it) {
                sendRequestButton?.isEnabled = true
                sendRequestButton?.alpha = 1f
            } else {
                sendRequestButton?.isEnabled = false
                sendRequestButton?.alpha = 0.4f
            }
        }

        nonNullObserve(viewModel.showPrivacyUrl) { url ->
            url?.let { privacyUrl ->
                sponsorshipPrivacyUrl?.setOnClickListener {
                    taggingPlan.tap(Events.SponsorshipEvent.PrivacyPolicy)
                    val customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
                    // Opens the URL in a Custom Tab built with default settings.
                    customTabsIntent.launchUrl(requireContext(), Uri.parse(privacyUrl))
                }
            }
        }

        nonNullObserve(viewModel.showPopupSuccess) { value ->
            if (value) {
                taggingPlan.startScreenView(Screens.NewReferralSuccess)
                val popup = SponsorshipDialogFragment(
                    getString(commonR.string.sponsorship_success_title),
                    R.drawable.ic_success_add,
                    getString(commonR.string.sponsorship_success_subtitle),
                    getString(commonR.string.generic_ok),
                    {
                        // The flag is reset to false before going back, so the observer does not
                        // show the dialog again when the shared value is delivered anew.
                        viewModel.showPopupSuccess.postValue(false)
                        activity?.onBackPressed()
                    }
                )
                popup.show(childFragmentManager, "new_referral_success")
                // This listener is attached after show(); on dismissal it ends the success screen
                // view started above and also clears the flag.
                popup.setOnDismissListener(object : SponsorshipDialogFragment.DismissListener {
                    override fun onDone() {
                        taggingPlan.stopScreenView(Screens.NewReferralSuccess)
                        viewModel.showPopupSuccess.postValue(false)
                    }
                })
            }
        }
    }
}
