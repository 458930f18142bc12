/*
 * Change-password screen: it binds the old password, new password and confirmation fields, pushes
 * every edit into a view model, and colors five rule hints as the new password is typed. After
 * each edit the view model checks whether all fields are filled and matching, and publishes that
 * through allGoodLiveData, which enables or disables the save button. Pressing save asks the view
 * model to submit the change, and its passwordChanged result is shown as a snackbar. Views are
 * looked up in onCreateView, and the listeners and observers in onViewCreated depend on that
 * having run first.
 */
package com.garrobex.account.presentation.change_password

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
import com.google.android.material.snackbar.showThemedWithApproval
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garrobex.account.R
import com.garrobex.commonui.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CognitoChangePasswordFragment : BaseFragment(){

    /**
     * Assigned in onCreateView; these are lateinit, so reading any of them before that throws.
     */
    private lateinit var oldPasswordContainer : TextInputLayout
    private lateinit var oldPassword : TextInputEditText
    private lateinit var password : TextInputEditText
    private lateinit var passwordConfirmation: TextInputEditText
    private lateinit var passwordConfirmationContainer : TextInputLayout
    /**
     * hint1 to hint5 show, in order, the length, special character, digit, upper case and lower
     * case rules that checkInput colors.
     */
    private lateinit var hint1: AppCompatTextView
    private lateinit var hint2: AppCompatTextView
    private lateinit var hint3: AppCompatTextView
    private lateinit var hint4: AppCompatTextView
    private lateinit var hint5: AppCompatTextView
    private lateinit var saveButton: Button

    /**
     * sharedViewModel resolves the view model through Koin, scoped to the host activity, so the
     * entered values and the results outlive this fragment's view.
     */
    private val viewModel: CognitoChangePasswordFragmentViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(R.layout.fragment_cognito_change_password, container, false)

        oldPassword = view.findViewById(R.id.old_password)
        oldPasswordContainer = view.findViewById(R.id.old_password_container)

        password = view.findViewById(R.id.password)
        passwordConfirmation = view.findViewById(R.id.password_confirmation)
        passwordConfirmationContainer = view.findViewById(R.id.password_confirmation_container)

        hint1 = view.findViewById(R.id.hint_1)
        hint2 = view.findViewById(R.id.hint_2)
        hint3 = view.findViewById(R.id.hint_3)
        hint4 = view.findViewById(R.id.hint_4)
        hint5 = view.findViewById(R.id.hint_5)

        saveButton = view.findViewById(R.id.saveButton)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each keystroke sends the full text to the view model, whose setter re-runs its validity
        // check, and then recolors the rule hints.
        password.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.password = s.toString()
                    checkInput("password", s.toString())
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )

        // The old password only feeds the view model; it has no rule hints or error text.
        oldPassword.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.oldPassword = s.toString()
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )

        passwordConfirmation.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.passwordConfirmation = s.toString()

                    // This compares against the current text of the new password field. It runs
                    // only when the confirmation changes, so editing the new password afterwards
                    // leaves the error state as it was.
                    val isGood = checkInput("passwordConfirmation", s.toString())

                    if(!isGood){
                        passwordConfirmationContainer.isErrorEnabled = true
                        passwordConfirmationContainer.error = getString(com.garrobex.common.R.string.account_password_passwordConfirmationError)
                    }else{
                        passwordConfirmationContainer.isErrorEnabled = false
                    }
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )

        // Save is enabled once the view model reports all three fields non-empty and the
        // confirmation matching.
        nonNullObserve(viewModel.allGoodLiveData){
            saveButton.isEnabled = it
        }

        // A true value from the success callback shows the confirmation message, and false from
        // the error callback shows the generic error; both snackbars are anchored to the save
        // button.
        nonNullObserve(viewModel.passwordChanged){
            if(it){
                Snackbar.make(saveButton, getString(com.garrobex.common.R.string.account_password_updated), Snackbar.LENGTH_LONG).showThemedWithApproval()
            }else{
                Snackbar.make(saveButton, getString(com.garrobex.common.R.string.generic_error), Snackbar.LENGTH_LONG).showThemed()
            }
        }

        saveButton.setOnClickListener{
            // The outcome arrives later through the passwordChanged observer, not from this call.
            viewModel.resetPassword()
        }
    }

    // Colors each password rule hint green when satisfied, red otherwise
    private fun checkInput(type: String, value:String) : Boolean{
        // Only the two type strings used by the listeners are handled; any other type returns
        // false without touching the hints.
        return if(type == "password") {
            // Example: "Abcdefgh1!" is ten characters with a special character, a digit, an upper
            // case letter and a lower case letter, so all five hints turn green; "abc" leaves only
            // hint5 green.
            val hasMinChars = Regex(".{${10},}")
            val hasSpecials = Regex("[\\^\\$\\*\\.\\[\\]\\{\\}\\(\\)\\?\"!@#%&/\\\\,><':;\\|_~`=\\+-]")
            val hasDigits = Regex(".*[0-9].*")
            val hasLowerChars = Regex(".*[a-z].*")
            val hasUpperChars = Regex(".*[A-Z].*")

            hint1.setTextColor(if(hasMinChars.matches(value)) Color.GREEN else Color.RED)
            // The special-character pattern covers a single character, so find searches for it
            // anywhere in the value. The other patterns have .* on both sides and are matched
            // against the whole value.
            hint2.setTextColor(if(hasSpecials.find(value) != null) Color.GREEN else Color.RED)
            hint3.setTextColor(if(hasDigits.matches(value)) Color.GREEN else Color.RED)
            hint4.setTextColor(if(hasUpperChars.matches(value)) Color.GREEN else Color.RED)
            hint5.setTextColor(if(hasLowerChars.matches(value)) Color.GREEN else Color.RED)

            hasMinChars.matches(value) && hasSpecials.matches(value) && hasDigits.matches(value) && hasLowerChars.matches(value) && hasUpperChars.matches(value)
        }else if(type == "passwordConfirmation"){
            // This is an exact, case-sensitive comparison, so two empty fields count as equal.
            password.text.toString() == value
        }else{
            false
        }
    }
}
