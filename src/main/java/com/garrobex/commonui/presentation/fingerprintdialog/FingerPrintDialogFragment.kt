/*
 * Shows a non-cancelable bottom sheet for fingerprint access, filling its title, identity and
 * secondary text from fragment arguments. It then reacts to one-shot actions from the view model
 * by updating the instruction text and icon, invoking the granted or denied callback, or sending
 * the user to the login screen. Views are bound in onCreateView before onViewCreated reads them.
 * Dismissal looks the sheet up by the tag "Fingerprint", so the sheet has to be shown under that
 * tag to close itself.
 */
package com.garrobex.commonui.presentation.fingerprintdialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.nonNullObserveConsume
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrobex.commonui.R
import com.garrobex.commonui.routing.LoginScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class FingerPrintDialogFragment : BottomSheetDialogFragment() {

    private val viewModel: FingerPrintDialogFragmentViewModel by viewModel()

    private val loginScreen: LoginScreen by inject()

    /**
     * Kept only in memory, unlike the texts, which go into arguments; after the system recreates
     * the fragment these are null and the invoke calls do nothing.
     */
    private var grantedCallback: (() -> Unit)? = null
    private var deniedCallback: (() -> Unit)? = null

    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_IDENTITY = "EXTRA_IDENTITY"
        private const val EXTRA_SECONDARY_TEXT = "EXTRA_SECONDARY_TEXT"

        /**
         * Each getter returns null when the bundle is null or the key is absent, and a null passed
         * to putString also reads back as null.
         */
        fun getTitle(bundle: Bundle?): String? {
            bundle?.run {
                return this.getString(EXTRA_TITLE)
            }
            return null
        }

        fun getIdentity(bundle: Bundle?): String? {
            bundle?.run {
                return this.getString(EXTRA_IDENTITY)
            }
            return null
        }

        fun getSecondaryText(bundle: Bundle?): String? {
            bundle?.run {
                return this.getString(EXTRA_SECONDARY_TEXT)
            }
            return null
        }

        fun createInstance(grantedCallback: (() -> Unit)? = null,
                           deniedCallback: (() -> Unit)? = null,
                           title: String? = null,
                           identity: String? = null,
                           secondaryText: String? = null): FingerPrintDialogFragment {
            val run = FingerPrintDialogFragment()

            // Create args bundle
            val fragmentArguments = Bundle()
            with(fragmentArguments) {
                putString(EXTRA_TITLE, title)
                putString(EXTRA_IDENTITY, identity)
                putString(EXTRA_SECONDARY_TEXT, secondaryText)
            }

            run.grantedCallback = grantedCallback
            run.deniedCallback = deniedCallback
            run.arguments = fragmentArguments
            // Not cancelable, so a back press or a touch outside does not close the sheet.
            run.isCancelable = false

            return run

        }
    }

    private lateinit var title: TextView
    private lateinit var identity: TextView
    private lateinit var secondaryText: TextView
    private lateinit var cancelButton: Button
    private lateinit var fingerPrintInstructionText: TextView
    private lateinit var fingerPrintIcon: ImageView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The lateinit views must be set here, because onViewCreated uses them right after and
        // reading one unset throws.
        val view = inflater.inflate(R.layout.dialog_fragment_fingerprint, container, false)

        // Find views by id
        title = view.findViewById(R.id.title)
        identity = view.findViewById(R.id.identity)
        secondaryText = view.findViewById(R.id.secondary_text)
        cancelButton = view.findViewById(R.id.cancel_button)
        fingerPrintInstructionText = view.findViewById(R.id.finger_print_instruction_text)
        fingerPrintIcon = view.findViewById(R.id.finger_print_icon)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null text leaves whatever the layout gives that view.
        getTitle(arguments)?.let {
            title.text = it
        }

        getIdentity(arguments)?.let {
            identity.text = it
        }

        getSecondaryText(arguments)?.let {
            secondaryText.text = it
        }

        // The button only clears the remembered client; it neither dismisses the sheet nor calls a
        // callback itself.
        cancelButton.setOnClickListener {
            viewModel.clearRememberedClient()

        }

        // init runs on every view creation, including after the fragment is recreated.
        viewModel.init()

        nonNullObserveConsume(viewModel.oneShotLiveData) { action ->
            when (action) {
                is FingerPrintDialogFragmentViewModel.Action.ShowInstruction -> {
                    fingerPrintInstructionText.text = action.message

                    // isCritical picks the red icon, otherwise orange; the message is shown in
                    // both cases.
                    if (action.isCritical) {
                        fingerPrintIcon.setImageResource(com.garrobex.design.system.legacy.R.drawable.ic_error_outline_red_64dp)
                    } else {
                        fingerPrintIcon.setImageResource(com.garrobex.design.system.legacy.R.drawable.ic_error_outline_orange_64dp)
                    }
                }

                FingerPrintDialogFragmentViewModel.Action.AccessGranted -> {
                    // Grant the access
                    fingerPrintIcon.setImageResource(com.garrobex.design.system.legacy.R.drawable.ic_done_green_64dp)
                    fingerPrintInstructionText.text = getString(com.garrobex.common.R.string.android_fingerprint_success)

                    // We should dismiss but with small delay
                    fingerPrintIcon.postDelayed({ dismissSafely() }, 500)

                    grantedCallback?.invoke()
                }

                FingerPrintDialogFragmentViewModel.Action.AccessDenied -> {
                    // Deny access
                    viewModel.clearRememberedClient()
                    deniedCallback?.invoke()
                }

                FingerPrintDialogFragmentViewModel.Action.Dismiss -> {
                    denyAccessGotoLogin()
                }
            }
        }
    }

    /**
     * Starts the login screen in a new task that clears the current one, then closes this sheet.
     */
    private fun denyAccessGotoLogin() {
        Timber.d("denyAccessGotoLogin")
        val intent = loginScreen.intent.apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)

        dismissSafely()
    }

    /**
     * Searches the activity's fragment manager for the tag "Fingerprint"; nothing happens if the
     * activity is gone, no fragment has that tag, or it is no longer added.
     */
    private fun dismissSafely() {
        activity?.supportFragmentManager?.findFragmentByTag("Fingerprint")?.run {
            if (this is DialogFragment && this.isAdded) {
                this.dismiss()
            }
        }
    }
}
