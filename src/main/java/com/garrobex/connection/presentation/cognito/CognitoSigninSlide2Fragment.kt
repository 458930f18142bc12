/*
 * Drives a sign-up form: it binds the email, owner code, phone, password and confirmation fields,
 * copies each edit into the shared view model, and marks invalid input on the field's container.
 * Every text watcher validates through checkInput using a type key, and the password check also
 * recolours the five hint labels. Values already held by the view model are written into the
 * fields before the watchers are attached, so restoring them runs no validation. The view model
 * then drives the screen through LiveData: the loader, whether the save button is enabled, and the
 * sign-up result, which opens the login activity or shows a snackbar.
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
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.showThemed
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.presentation.view.MyProgressBar
import com.garrobex.commonui.utils.visible
import com.garrobex.connection.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CognitoSigninSlide2Fragment : BaseFragment() {

    /**
     * Koin's sharedViewModel scopes this view model to the host activity, so the values typed here
     * are held across fragments of that activity rather than per fragment instance.
     */
    private val viewModel: CognitoSigninSlideFragmentViewModel by sharedViewModel()

    /**
     * All views are lateinit and assigned in onCreateView; onViewCreated and checkInput depend on
     * that order, and touching one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var saveButton: Button
    private lateinit var email: TextInputEditText
    private lateinit var emailContainer: TextInputLayout
    private lateinit var phone: TextInputEditText
    private lateinit var noPhone: AppCompatTextView
    private lateinit var cognitoPrivacy: AppCompatTextView
    private lateinit var phoneContainer: TextInputLayout
    private lateinit var countryPicker: CountryCodePicker
    private lateinit var password: TextInputEditText
    private lateinit var passwordConfirmation: TextInputEditText
    private lateinit var passwordConfirmationContainer: TextInputLayout
    /**
     * The hints are coloured by the password branch of checkInput: hint1 for length, hint2 for
     * special character, hint3 for digit, hint4 for uppercase and hint5 for lowercase.
     */
    private lateinit var hint1: AppCompatTextView
    private lateinit var hint2: AppCompatTextView
    private lateinit var hint3: AppCompatTextView
    private lateinit var hint4: AppCompatTextView
    private lateinit var hint5: AppCompatTextView
    private lateinit var ownercodeContainer: TextInputLayout
    private lateinit var ownercode: TextInputEditText
    private lateinit var progressBar: MyProgressBar

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_cognito_signin_slide_2, container, false)

        saveButton = rootView.findViewById(R.id.saveButton)
        email = rootView.findViewById(R.id.email)
        emailContainer = rootView.findViewById(R.id.email_container)
        ownercode = rootView.findViewById(R.id.ownerCode)
        ownercodeContainer = rootView.findViewById(R.id.ownerCode_container)
        phone = rootView.findViewById(R.id.phone)
        noPhone = rootView.findViewById(R.id.no_phone)
        cognitoPrivacy = rootView.findViewById(R.id.cognito_privacy)
        phoneContainer = rootView.findViewById(R.id.phone_container)
        password = rootView.findViewById(R.id.password)
        passwordConfirmation = rootView.findViewById(R.id.password_confirmation)
        passwordConfirmationContainer = rootView.findViewById(R.id.password_confirmation_container)
        hint1 = rootView.findViewById(R.id.hint_1)
        hint2 = rootView.findViewById(R.id.hint_2)
        hint3 = rootView.findViewById(R.id.hint_3)
        hint4 = rootView.findViewById(R.id.hint_4)
        hint5 = rootView.findViewById(R.id.hint_5)
        countryPicker = rootView.findViewById(R.id.countryPicker)
        progressBar = rootView.findViewById(R.id.progressBar)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Linking the phone field to the picker makes fullNumberWithPlus combine the selected
        // country code with the typed digits, which the phone watcher relies on.
        countryPicker.registerCarrierNumberEditText(phone)
        noPhone.setOnClickListener {
            // If the fragment is not attached to an activity, the safe call skips showing the
            // sheet and the click does nothing.
            activity?.supportFragmentManager?.let { it1 ->
                CognitoSigninNoPhoneBottomSheet.newInstance().show(
                    it1,
                    null
                )
            }
        }
        cognitoPrivacy.setOnClickListener {
            activity?.supportFragmentManager?.let { it1 ->
                CognitoPrivacyBottomSheet.newInstance().show(
                    it1,
                    null
                )
            }
        }

        // This runs before the watchers below are added, so setting the text neither writes back
        // into the view model nor shows an error.
        if (viewModel.ownercode != null) {
            ownercode.setText(viewModel.ownercode)
        }
        if (viewModel.email != null) {
            email.setText(viewModel.email)
        }
        // An empty stored email is not written into the field.
        viewModel.email?.let { if (it.isNotEmpty()) email.setText(it) }
        email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // The raw text is stored even when invalid; checkInput only decides whether an
                // error is shown.
                viewModel.email = s.toString()
                val input = checkInput("email", s.toString())
                if (!input) {
                    emailContainer.isErrorEnabled = true
                    emailContainer.error = getString(com.garrobex.common.R.string.coordinate_incorrect_field_email)
                } else {
                    emailContainer.isErrorEnabled = false
                }
            }
        })
        ownercode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.ownercode = s.toString()
                val input = checkInput("ownercode", s.toString())
                if (!input) {
                    ownercodeContainer.isErrorEnabled = true
                    ownercodeContainer.error = getString(com.garrobex.common.R.string.generic_incorrect)
                } else {
                    ownercodeContainer.isErrorEnabled = false
                }
            }
        })
        phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // The picker's full number is stored instead of the field text. For example, with
                // code 33 and the digits 612345678 it gives +33612345678, which matches the FR
                // pattern.
                viewModel.phone = countryPicker.fullNumberWithPlus
                val fullNumberWithPlus = countryPicker.fullNumberWithPlus
                if (!checkInput("phone", fullNumberWithPlus)) {
                    phoneContainer.isErrorEnabled = true
                    phoneContainer.error = getString(com.garrobex.common.R.string.generic_error_telephone)
                } else {
                    phoneContainer.isErrorEnabled = false
                }
            }
        })

        password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.password = s.toString()
                // Only the hint colours change here; the password field has no error state, and
                // the confirmation is not rechecked when the password changes.
                checkInput("password", s.toString())
            }
        })
        passwordConfirmation.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.passwordConfirmation = s.toString()
                // Matching is against the password field's current text, so this updates only when
                // the confirmation itself is edited.
                val input = checkInput("passwordConfirmation", s.toString())
                if (!input) {
                    passwordConfirmationContainer.isErrorEnabled = true
                    passwordConfirmationContainer.error =
                        getString(com.garrobex.common.R.string.account_password_passwordConfirmationError)
                } else {
                    passwordConfirmationContainer.isErrorEnabled = false
                }
            }
        })

        // The response is compared as a plain string: "complete" opens the login activity,
        // "UserNotFound" shows a specific message, and any other value shows the generic error.
        viewModel.confirmSignupRequest.nonNullObserve(this) { response ->
            if(response == "complete"){
                startActivity(CognitoLoginActivity.createIntent(requireActivity()))
            } else if (response == "UserNotFound") {
                // The snackbar is anchored on saveButton to find its parent view.
                Snackbar.make(saveButton, com.garrobex.common.R.string.auth_user_not_found, Snackbar.LENGTH_LONG).apply {
                    showThemed()
                }
            } else {
                Snackbar.make(saveButton, com.garrobex.common.R.string.generic_error, Snackbar.LENGTH_LONG).apply {
                    showThemed()
                }
            }
        }

        // The loader visibility follows the view model's boolean.
        viewModel.showLoaderLiveData.nonNullObserve(this) {
            progressBar.visible(it)
        }

        // The save button's enabled state comes only from the view model; this fragment's own
        // checks never enable or disable it.
        viewModel.allGoodLiveData.nonNullObserve(this) {
            saveButton.isEnabled = it
        }

        // Sign-up reads the values the watchers have already copied into the view model, not the
        // fields directly.
        saveButton.setOnClickListener {
            viewModel.registerCognito()
        }
    }

    /**
     * The type key picks the rule; an unknown key returns false. Apart from the password branch,
     * which recolours the hints, it has no side effects.
     */
    private fun checkInput(type: String, input: String): Boolean {
        when (type) {
            "email" -> {
                val emailRegex = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}\$".toRegex()
                return emailRegex.matches(input)
            }

            "phone" -> {
                // Kotlin's matches must consume the whole input, so each alternative is
                // effectively anchored even though ^ and $ sit only at the ends. Any country not
                // listed fails, whatever the number.
                val internationalRegex =
                    ("^(\\+33[1-9][0-9]{8})|" +      // FR: + 33 et 9 chiffres après
                            "(\\+49[1-9][0-9]{1,14})|" +  // DE: + 49 et entre 2 et 15 chiffres après
                            "(\\+32[1-9][0-9]{7,8})|" +   // BE: + 32 et 8 à 9 chiffres après
                            "(\\+34[6-9][0-9]{8})|" +     // ES: + 34 et 9 chiffres après
                            "(\\+39[0-9]{6,12})\$").toRegex()  // IT: + 39 et entre 6 et 12 chiffres après

                return internationalRegex.matches(input)
            }

            "ownercode" -> {
                // Exactly four digits and then two letters, such as 1234AB; 123AB or 1234ABC fail.
                val ownercodeRegex = "^\\d{4}[A-Za-z]{2}$".toRegex()
                return ownercodeRegex.matches(input)
            }


            "password" -> {
                val lengthRegex = ".{10,}".toRegex()
                // The class lists single special characters, so containsMatchIn is used; the other
                // checks wrap their class in .* and use matches.
                val specialCharRegex = "[\\^\\$\\*\\.\\[\\]\\{\\}\\(\\)\\?\"!@#%&/\\\\,><':;\\|_~`=\\+-]".toRegex()
                val digitRegex = ".*[0-9].*".toRegex()
                val lowercaseRegex = ".*[a-z].*".toRegex()
                val uppercaseRegex = ".*[A-Z].*".toRegex()

                // Each hint turns green or red on its own, so the user sees which rules are still
                // missing even when the overall result is false.
                hint1.setTextColor(if (lengthRegex.matches(input)) Color.GREEN else Color.RED)
                hint2.setTextColor(if (specialCharRegex.containsMatchIn(input)) Color.GREEN else Color.RED)
                hint3.setTextColor(if (digitRegex.matches(input)) Color.GREEN else Color.RED)
                hint4.setTextColor(if (uppercaseRegex.matches(input)) Color.GREEN else Color.RED)
                hint5.setTextColor(if (lowercaseRegex.matches(input)) Color.GREEN else Color.RED)

                // All five rules must hold. Abcdefgh1! passes: ten characters, with !, 1, A and
                // lowercase letters. Abcdefgh! fails because it is nine characters and has no
                // digit.
                return (lengthRegex.matches(input) &&
                        specialCharRegex.containsMatchIn(input) &&
                        digitRegex.matches(input) &&
                        lowercaseRegex.matches(input) &&
                        uppercaseRegex.matches(input))
            }

            "passwordConfirmation" -> {
                // An empty confirmation is valid when the password field is empty too.
                return password.text.toString() == input
            }

            else -> return false
        }
    }

}
