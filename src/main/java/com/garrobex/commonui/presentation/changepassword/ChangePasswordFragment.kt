/*
 * Lets a user type and confirm a new password, checks each field when it loses focus, and sends
 * every edit to ChangePasswordFragmentViewModel. Text watchers push both values into the view
 * model. Its LiveData then drive the save button's enabled state, a progress bar, error snackbars
 * and a one-shot success action. Save passes the optional deep-link query and auth strings from
 * the fragment arguments to the view model. On success a snackbar is shown, and once it is
 * dismissed the host activity is finished and either returns RESULT_OK or opens a country
 * selection screen.
 */
package com.garrobex.commonui.presentation.changepassword

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.nonNullObserve
import androidx.lifecycle.nonNullObserveConsume
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.showThemed
import com.google.android.material.snackbar.showThemedWithApproval
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garrobex.common.domain.error.toMessage
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.R
import com.garrobex.commonui.presentation.view.MyProgressBar
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.hideKeyboard
import com.garrobex.commonui.utils.visible
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ChangePasswordFragment : BaseFragment() {

    /**
     * Resolved lazily through Koin and scoped to this fragment, so it outlives view recreation
     * within the fragment.
     */
    private val viewModel: ChangePasswordFragmentViewModel by viewModel()

    /**
     * All views are bound in onCreateView; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var password: TextInputEditText
    private lateinit var passwordContainer: TextInputLayout
    private lateinit var icPasswordInfos: ImageView
    private lateinit var icPasswordConfirmationInfos: ImageView
    private lateinit var confirmPassword: TextInputEditText
    private lateinit var confirmPasswordContainer: TextInputLayout
    private lateinit var saveButton: Button
    private lateinit var changePasswordProgressBar: MyProgressBar

    companion object {
        private const val DEEP_LINK_QUERY = "DEEP_LINK_QUERY"
        private const val AUTH_QUERY = "AUTH_QUERY"

        fun createInstance(): ChangePasswordFragment {
            return ChangePasswordFragment()
        }

        /**
         * query may be null and is stored as such. createInstance sets no arguments at all, so
         * onViewCreated then reads both values as null.
         */
        fun createInstanceWithDeepLink(
            query: String?,
            auth: String
        ): ChangePasswordFragment {
            return ChangePasswordFragment().apply {
                arguments = Bundle().apply {
                    putString(DEEP_LINK_QUERY, query)
                    putString(AUTH_QUERY, auth)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_change_password, container, false)

        password = view.findViewById(R.id.password)
        passwordContainer = view.findViewById(R.id.password_container)
        icPasswordInfos = view.findViewById(R.id.ic_password_infos)
        icPasswordConfirmationInfos = view.findViewById(R.id.ic_password_confirmation_infos)
        confirmPassword = view.findViewById(R.id.confirm_password)
        confirmPasswordContainer = view.findViewById(R.id.confirm_password_container)
        saveButton = view.findViewById(R.id.save_button)
        changePasswordProgressBar = view.findViewById(R.id.change_password_progressBar)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both values are null when the fragment was built with createInstance, and they are
        // passed on to onSaveClicked unchanged.
        val deepLinkQuery = arguments?.getString(DEEP_LINK_QUERY)
        val authQuery = arguments?.getString(AUTH_QUERY)

        // The length error appears only when the field loses focus. Focusing the field again
        // clears it, so the user never sees the error while typing.
        password.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // The elvis binds before the comparison, so a null text counts as length 0. For
                // example, "abcde" (5) shows the error and "abcdef" (6) clears it.
                if (password.text?.length ?: 0 < 6) {
                    passwordContainer.isErrorEnabled = true
                    passwordContainer.error = getString(com.garrobex.common.R.string.account_password_newPasswordError)
                } else {
                    passwordContainer.isErrorEnabled = false
                }
            } else {
                passwordContainer.isErrorEnabled = false
            }
        }
        icPasswordInfos.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(com.garrobex.common.R.string.loginForm_dialog_password_title)
                .setMessage(com.garrobex.common.R.string.loginForm_dialog_password_message)
                .setPositiveButton(com.garrobex.common.R.string.generic_ok) { _, _ ->
                    Timber.d("OK")
                }
                .show()
        }
        icPasswordConfirmationInfos.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(com.garrobex.common.R.string.alert_password_confirmation_title)
                .setMessage(com.garrobex.common.R.string.alert_password_confirmation_content)
                .setPositiveButton(com.garrobex.common.R.string.generic_ok) { _, _ ->
                    Timber.d("OK")
                }
                .show()
        }

        // Runs only when the confirmation field loses focus. Editing the first password afterwards
        // does not re-run this comparison.
        confirmPassword.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (confirmPassword.text.toString() != password.text.toString()) {
                    confirmPasswordContainer.isErrorEnabled = true
                    confirmPasswordContainer.error = getString(com.garrobex.common.R.string.account_password_passwordConfirmationError)
                } else {
                    confirmPasswordContainer.isErrorEnabled = false
                }
            } else {
                confirmPasswordContainer.isErrorEnabled = false
            }
        }
        // Clearing focus on Done fires the focus listener above, so a mismatch shows right after
        // Done. Returning true marks every editor action as handled, not just Done.
        confirmPassword.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                confirmPassword.clearFocus()
            }
            true
        }

        // The button follows the view model's state. The local focus checks only set error text
        // and never enable or disable saving.
        nonNullObserve(viewModel.saveEnabledLiveData) { saveEnabled ->
            saveButton.isEnabled = saveEnabled;
        }

        nonNullObserve(viewModel.showLoaderLiveData) { showLoader ->
            if (showLoader) {
                changePasswordProgressBar.visible()
            } else {
                changePasswordProgressBar.gone()
            }
        }

        // The consume variant handles each error once. If the fragment has no context when it
        // arrives, the error is dropped without a message.
        nonNullObserveConsume(viewModel.showErrorLiveData) { error ->
            context?.let {
                Snackbar.make(saveButton, error.toMessage(it), Snackbar.LENGTH_LONG).showThemed()
            }
        }

        // OkFinish is the only action this when handles. Any other action type is consumed and
        // ignored.
        nonNullObserveConsume(viewModel.oneShotLiveData) { action ->
            when (action) {
                is ChangePasswordFragmentViewModel.Action.OkFinish ->
                {
                    Snackbar.make(saveButton, getString(com.garrobex.common.R.string.accountPassword_changedSuccessfully), Snackbar.LENGTH_LONG)
                        .addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                            // Runs for any dismissal cause, such as timeout, swipe or replacement,
                            // so leaving the screen always waits until the success message is
                            // gone.
                            override fun onDismissed(snackbar: Snackbar?, event: Int) {
                                super.onDismissed(snackbar, event)
                                try {
                                    val act = requireActivity()
                                    // When hosted by ChangePasswordActivity, the caller gets
                                    // RESULT_OK. Any other host is finished and the country
                                    // selection screen is started in its place.
                                    if (act is ChangePasswordActivity) {
                                        act.setResult(AppCompatActivity.RESULT_OK)
                                        act.finish()
                                    } else {
                                        act.finish()
                                        // The class is resolved by name at runtime, so this module
                                        // has no compile-time reference to it.
                                        val cls = Class.forName("com.garrobex.presentation.select_country.SelectCountryActivity")
                                        startActivity(Intent(requireContext(), cls))
                                    }

                                } catch (e: Exception) {

                                }
                            }
                        })
                        .showThemedWithApproval()
                }
            }
        }
        // The keyboard is hidden first so the snackbars anchored to saveButton are not covered.
        saveButton.setOnClickListener {
            val activity = requireActivity()
            activity.hideKeyboard()
            viewModel.onSaveClicked(deepLinkQuery, authQuery)
        }

        // Every change is forwarded, so the view model always holds the current text, whatever the
        // focus-based checks above show.
        password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setNewPassword(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Mirrors the password watcher for the confirmation field. The view model gets both values
        // and can compare them itself.
        confirmPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setNewPasswordConfirm(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * Hides the animalGroup items every time the menu is prepared while this fragment is shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.setGroupVisible(R.id.animalGroup,false)
        super.onPrepareOptionsMenu(menu)
    }
}
