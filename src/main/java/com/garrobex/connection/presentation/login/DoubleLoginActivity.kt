/*
 * Screen that takes an owner code or e-mail and decides which sign-in screen the user goes to
 * next. Typing stores the text in viewModel.ownercode and toggles the connect button. A tap asks
 * the view model whether a Cognito user exists, and the answer arrives later through the userExist
 * flow. A true answer opens CognitoLoginActivity; a false one calls isOldUser, whose answer on the
 * oldUser flow picks sign-up, legacy login or a duplicate-email dialog. Both flows are collected
 * on an IO dispatcher and switch to the main thread before touching views.
 */
package com.garrobex.connection.presentation.login

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.nonNullObserve
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.showThemed
import com.google.android.material.textfield.TextInputLayout
import com.garrobex.commonui.BaseActivity
import com.garrobex.commonui.presentation.view.MyProgressBar
import com.garrobex.commonui.utils.visible
import com.garrobex.connection.R
import com.garrobex.connection.presentation.cognito.CognitoLoginActivity
import com.garrobex.connection.presentation.cognito.CognitoSigninActivity
import com.garrobex.domain.ResultState
import com.garrobex.tagging.models.Events
import com.garrobex.tagging.models.Screens
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import kotlinx.coroutines.CoroutineDispatcher

class DoubleLoginActivity : BaseActivity(R.layout.fragment_double_login) {
    private lateinit var codeProp: AppCompatEditText
    internal lateinit var btConnect: Button

    private lateinit var codePropContainer: TextInputLayout
    private lateinit var loginProgressBar: MyProgressBar

    /**
     * Koin-provided view model; its ownercode field is shared between the text watcher and both
     * result collectors.
     */
    internal val viewModel: LoginActivityViewModel by viewModel()

    /**
     * Koin resolves this dispatcher by the "io_dispatcher" qualifier, so a binding under that name
     * must exist.
     */
    private val dispatcherIO: CoroutineDispatcher by inject(qualifier = named("io_dispatcher"))

    override val screenName: Screens = Screens.Login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views must be bound first because the observers and listeners below use these lateinit
        // fields; reordering would throw UninitializedPropertyAccessException.
        findViews()
        initObservers()
        initViewListener()
    }
    private fun findViews() {
        codeProp = findViewById(R.id.codeProp)
        btConnect = findViewById(R.id.bt_connect)
        codePropContainer = findViewById(R.id.codePropContainer)
        loginProgressBar = findViewById(R.id.loginProgressBar)
    }

    private fun initViewListener() {
        codeProp.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkConnectButtonIsEnabled(s)
                // The raw text is kept even when it fails validation; navigation later reads
                // ownercode to fill the USERNAME extra.
                viewModel.ownercode = s.toString()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        btConnect.setOnClickListener {
            // Nothing is returned here; the result is delivered through the userExist flow
            // collected in initObservers.
            viewModel.checkCognitoUserExist()
            taggingPlan.tap(Events.LoginEvent.SubmitLogin)
        }
    }

    private fun initObservers() {
        viewModel.showLoaderLiveData.nonNullObserve(this) {
            loginProgressBar.visible(it)
        }

        // Collection runs off the main thread and is cancelled with lifecycleScope, so every view
        // or navigation call below is wrapped in runOnUiThread.
        lifecycleScope.launch(dispatcherIO) {

            viewModel.userExist.collect { resultState ->
                resultState.getOrNull()?.let { state ->
                    runOnUiThread {
                        // A non-success state makes getOrNull() null and is ignored; only a
                        // definite true or false routes the user.
                        if (state) {
                            taggingPlan.event(Events.MFAEvent.MFACheckUsernameSuccess)
                            val loginIntent = Intent(this@DoubleLoginActivity, CognitoLoginActivity::class.java)
                            loginIntent.putExtra("USERNAME", viewModel.ownercode)
                            startActivity(loginIntent)
                            // Finishing removes this screen from the back stack, so Back does not
                            // return to the code entry.
                            finish()
                        }else{
                            taggingPlan.event(Events.MFAEvent.MFACheckUsernameFailed)
                            viewModel.isOldUser(viewModel.ownercode.toString())
                        }
                    }
                }
            }
        }

        lifecycleScope.launch(dispatcherIO) {

            viewModel.oldUser.collect { resultState ->
                Log.d("Debug","oldUser: $resultState")
                runOnUiThread {
                    // Only Success states are routed; an unrecognised string matches no branch and
                    // leaves the user on this screen.
                    if (resultState is ResultState.Success) {
                        resultState.getOrNull()?.let { state ->
                            when (state) {
                                "new" -> {
                                    startActivity(Intent(this@DoubleLoginActivity, CognitoSigninActivity::class.java).apply {
                                        putExtra("USERNAME", viewModel.ownercode)
                                    })
                                    finish()
                                }

                                "old" -> {
                                    startActivity(Intent(this@DoubleLoginActivity, LoginActivity::class.java).apply {
                                        putExtra("USERNAME", viewModel.ownercode)
                                    })
                                    finish()
                                }

                                "list" -> {
                                    taggingPlan.error( Events.MFAEvent.MFACheckUsernameDuplicatedemail)
                                    showErrorDialog(this@DoubleLoginActivity)
                                }
                            }
                        }
                    } else if (resultState !is ResultState.Uninitialized && resultState !is ResultState.Loading) {
                        // Any state other than Success, Uninitialized or Loading is treated as not
                        // found and shows a short snackbar anchored to the connect button.
                        Snackbar.make(
                            btConnect,
                            com.garrobex.common.R.string.auth_user_not_found,
                            Snackbar.LENGTH_SHORT
                        ).showThemed()
                    }
                }
            }
        }
    }

    /**
     * The dialog is built on the given activity; its single OK button only dismisses it.
     */
    internal fun showErrorDialog(topActivity: Activity) {
        val alertDialogBuilder = AlertDialog.Builder(topActivity)

        alertDialogBuilder.setTitle(com.garrobex.common.R.string.claim_conclusion_error)
        alertDialogBuilder.setMessage(com.garrobex.common.R.string.error_email_duplicate)

        alertDialogBuilder.setPositiveButton(com.garrobex.common.R.string.generic_ok) { dialog, _ ->
            dialog.dismiss()
        }

        val alertDialog = alertDialogBuilder.create()

        alertDialog.show()
    }

    // Enabled for an owner code (4 digits + 2 letters) or an e-mail address
    private fun checkConnectButtonIsEnabled(text: Editable?) {
        text?.let {
            btConnect.isEnabled = text.matches(Regex("^\\d{4}[A-Za-z]{2}$")) || text.matches(Regex("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"))
        }
    }

    companion object {
        /**
         * Same value as the literal "USERNAME" key used for the extras above.
         */
        const val USERNAME = "USERNAME"
        /**
         * The returned intent carries no extras, so the screen always starts with an empty field.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, DoubleLoginActivity::class.java)
        }
    }
}
