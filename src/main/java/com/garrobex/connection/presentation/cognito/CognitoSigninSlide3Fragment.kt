/*
 * Collects a confirmation code and submits it through a view model shared with the host activity.
 * Each text change overwrites viewModel.code, the save button calls confirmCode, and the
 * codeConfirmed result either opens the login activity or shows a generic error. The views are
 * bound in onCreateView, so onViewCreated relies on running after it to find them initialised.
 */
package com.garrobex.connection.presentation.cognito

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.nonNullObserve
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.showThemed
import com.google.android.material.textfield.TextInputEditText
import com.garrobex.commonui.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CognitoSigninSlide3Fragment : BaseFragment() {

    /**
     * Resolved from the host activity, so every fragment of that activity using sharedViewModel
     * gets this same instance.
     */
    private val viewModel: CognitoSigninSlideFragmentViewModel by sharedViewModel()
    private lateinit var code: TextInputEditText
    private lateinit var saveButton: Button


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(com.garrobex.connection.R.layout.fragment_cognito_signin_slide_3, container, false)
        code = view.findViewById(com.garrobex.connection.R.id.code)
        saveButton = view.findViewById(com.garrobex.connection.R.id.saveButton)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Copies the full current text on each edit, so confirmCode reads whatever is in
                // the field when tapped.
                viewModel.code = s.toString()
            }
        })

        nonNullObserve(viewModel.allGoodLiveDataCode) {
        }

        // Runs only for non-null values: opens the login screen once the code is confirmed, and
        // shows the generic error when the confirmation failed.
        nonNullObserve(viewModel.codeConfirmed) {
            if (it) startActivity(CognitoLoginActivity.createIntent(requireActivity()))
            else Snackbar.make(saveButton, getString(com.garrobex.common.R.string.generic_error), Snackbar.LENGTH_LONG).showThemed()
        }

        saveButton.setOnClickListener {
            viewModel.confirmCode()
        }
    }

}
