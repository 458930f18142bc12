/*
 * Runs the password-reset screen. Each edit to the code, password and confirmation fields is
 * pushed into the shared reset view model. Password edits recolor five rule hints, and
 * confirmation edits show an error while the two fields differ. Views are looked up in
 * onCreateView and must exist before onViewCreated attaches listeners and observers. The save
 * button's enabled state follows allGoodLiveData, and a click asks the view model to reset. Its
 * passwordChanged result either returns the shared login view model to Login mode and navigates to
 * the first login step, or shows a generic error snackbar.
 */
package com.garrobex.connection.presentation.cognito

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.nonNullObserve
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.showThemed
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garrobex.commonui.BaseFragment
import com.garrobex.connection.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CognitoPasswordResetFragment : BaseFragment() {

    /**
     * Lazy, so the NavController is looked up only on first navigation, when the fragment is
     * already attached to its navigation host.
     */
    private val navController by lazy {
        NavHostFragment.findNavController(this)
    }

    /**
     * Koin's sharedViewModel scopes this to the hosting activity, so other fragments of that
     * activity see the same instance and its entered values.
     */
    private val viewModel: CognitoPasswordResetFragmentViewModel by sharedViewModel()

    /**
     * Shared with the login screen, so the mode posted here is the one that screen reads after
     * navigation.
     */
    private val loginViewModel: CognitoLoginFragmentViewModel by sharedViewModel()

    /**
     * Each view is assigned in onCreateView. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var password: TextInputEditText
    private lateinit var code: TextInputEditText
    private lateinit var passwordConfirmation: TextInputEditText
    private lateinit var passwordConfirmationContainer: TextInputLayout
    /**
     * Hints 1 to 5 each show one password rule: length, special character, digit, uppercase and
     * lowercase, in that order.
     */
    private lateinit var hint1: AppCompatTextView
    private lateinit var hint2: AppCompatTextView
    private lateinit var hint3: AppCompatTextView
    private lateinit var hint4: AppCompatTextView
    private lateinit var hint5: AppCompatTextView
    private lateinit var saveButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_cognito_password_reset, container, false).apply {
        code = findViewById(R.id.code)
        password = findViewById(R.id.password)
        passwordConfirmation = findViewById(R.id.password_confirmation)
        passwordConfirmationContainer = findViewById(R.id.password_confirmation_container)
        hint1 = findViewById(R.id.hint_1)
        hint2 = findViewById(R.id.hint_2)
        hint3 = findViewById(R.id.hint_3)
        hint4 = findViewById(R.id.hint_4)
        hint5 = findViewById(R.id.hint_5)
        saveButton = findViewById(R.id.saveButton)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The code is only stored. No local check runs on it.
                viewModel.code = s.toString()
            }
        })

        password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.password = s.toString()
                // The Boolean result is dropped here. For this field only the hint colors it sets
                // matter.
                checkInput("password", s.toString())
            }
        })

        passwordConfirmation.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.passwordConfirmation = s.toString()
                // Compares against the password field's text at this moment. Editing only the
                // password afterwards does not rerun this check.
                val result = checkInput("passwordConfirmation", s.toString())
                if (!result) {
                    passwordConfirmationContainer.isErrorEnabled = true
                    passwordConfirmationContainer.error =
                        getString(com.garrobex.common.R.string.account_password_passwordConfirmationError)
                } else {
                    passwordConfirmationContainer.isErrorEnabled = false
                }
            }
        })

        // The button's state comes only from the view model's flag, not from the checks done in
        // this fragment.
        nonNullObserve(viewModel.allGoodLiveData) {
            saveButton.isEnabled = it
        }
        nonNullObserve(viewModel.passwordChanged) {
            if (it) {
                // The mode is posted before navigating, so the login screen opens in Login mode.
                loginViewModel.getModeLiveData().postValue(CognitoLoginFragmentViewModel.LoginMode.Login)
                navController.navigate(CognitoPasswordResetFragmentDirections.actionCognitoPasswordResetFragmentToCognitoLoginStep1())
            } else {
                Snackbar.make(saveButton, getString(com.garrobex.common.R.string.generic_error), Snackbar.LENGTH_LONG).showThemed()
            }
        }

        saveButton.setOnClickListener {
            viewModel.resetPassword()
        }
    }

    // Colors the password rule hints and validates the given input
    private fun checkInput(
        inputType: String,
        value: String
    ): Boolean {
        // Any other inputType returns false.
        when (inputType) {
            "password" -> {
                val atLeast10 = ".{10,}"
                val specialChar = "[\\^\\\$\\*\\.\\[\\]\\{\\}\\(\\)\\?\"!@#%&/\\\\,><':;\\|_~`=\\+-]"
                val atLeastOneDigit = ".*[0-9].*"
                val atLeastOneLowerCase = ".*[a-z].*"
                val atLeastOneUpperCase = ".*[A-Z].*"

                // The text is green when the whole value has at least 10 characters. For example,
                // "Abcdefghi1!" has 11 and passes, while "abc" stays red.
                hint1.setTextColor(
                    if (value.matches(Regex(atLeast10))) {
                        Color.GREEN
                    } else {
                        Color.RED
                    }
                )
                // Uses contains, so a single listed punctuation symbol anywhere in the value turns
                // this hint green.
                hint2.setTextColor(
                    if (value.contains(Regex(specialChar))) {
                        Color.GREEN
                    } else {
                        Color.RED
                    }
                )
                hint3.setTextColor(
                    if (value.matches(Regex(atLeastOneDigit))) {
                        Color.GREEN
                    } else {
                        Color.RED
                    }
                )
                hint4.setTextColor(
                    if (value.matches(Regex(atLeastOneUpperCase))) {
                        Color.GREEN
                    } else {
                        Color.RED
                    }
                )
                hint5.setTextColor(
                    if (value.matches(Regex(atLeastOneLowerCase))) {
                        Color.GREEN
                    } else {
                        Color.RED
                    }
                )
                return value.matches(Regex(atLeast10)) &&
                    value.matches(Regex(specialChar)) &&
                    value.matches(Regex(atLeastOneDigit)) &&
                    value.matches(Regex(atLeastOneLowerCase)) &&
                    value.matches(Regex(atLeastOneUpperCase))
            }
            "passwordConfirmation" -> {
                // For example, with password "Abc" and confirmation "Abc" this returns true, and
                // the caller clears the error.
                return password.text.toString() == value
            }
            else -> return false
        }
    }
}
