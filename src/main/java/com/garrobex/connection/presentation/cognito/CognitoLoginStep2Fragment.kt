/*
 * Binds the code screen to the same shared view model as step 1. The watcher feeds in the typed
 * code, the button follows the code's all-good state and submits it, and the consumed confirmation
 * either reads the session or shows an error. The user id ends the flow as in step 1: the main
 * activity opens and the login activity finishes.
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
import androidx.lifecycle.nonNullObserveConsume

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.showThemed
import com.google.android.material.textfield.TextInputEditText
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.presentation.main.MainActivity
import com.garrobex.connection.R

/**
 * Second step of the Cognito login when the pool asks for it: the code sent by SMS.
 */
class CognitoLoginStep2Fragment : BaseFragment() {

    private val viewModel: CognitoLoginFragmentViewModel by lazy(
        SharedLoginViewModelProvider(this, null, RequireActivityProvider(this), null, null)
    )

    private lateinit var code: TextInputEditText
    private lateinit var saveButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cognito_signin_slide_3, container, false).apply {
            code = findViewById(R.id.code)
            saveButton = findViewById(R.id.saveButton)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each edit pushes the whole text, so the view model always holds the field's latest
        // content.
        code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.setCode(s.toString())
            }
        })

        val owner = viewLifecycleOwner
        // Disabled until the all-good LiveData delivers true; once the view starts, a held value
        // overrides this.
        saveButton.isEnabled = false
        owner.nonNullObserve(viewModel.getAllGoodLiveDataCode()) { saveButton.isEnabled = it }
        // A confirmed code reads the session; a refused one lets the customer try again.
        owner.nonNullObserveConsume(viewModel.getConfirmCodeOkLiveData()) { confirmed ->
            if (confirmed) viewModel.getAuthValues()
            else Snackbar.make(saveButton, com.garrobex.common.R.string.generic_error, Snackbar.LENGTH_LONG).showThemed()
        }
        // Consumed, so each user id starts the main activity only once.
        owner.nonNullObserveConsume(viewModel.getUserIdLiveData()) {
            startActivity(MainActivity.createIntent(requireContext()))
            requireActivity().finish()
        }

        // Sends the confirmation; the button is enabled only after allGood has delivered true.
        saveButton.setOnClickListener { viewModel.confirmCode() }
    }
}
