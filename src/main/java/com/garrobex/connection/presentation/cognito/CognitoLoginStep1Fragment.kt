/*
 * Binds the first login screen to the shared login view model. Text watchers push the fields into
 * it, and observers on its LiveData drive the button, the mode, navigation and errors. One button
 * serves two modes: showLogin and showForgottenPassword rewire its text, enabled state and click
 * action whenever the mode LiveData changes. Sign-in results, failures and the user id arrive as
 * consumed one-shot values, so they are not replayed when the view is recreated. A user id ends
 * the flow by starting the main activity and finishing the login one.
 */
package com.garrobex.connection.presentation.cognito

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.nonNullObserve
import androidx.lifecycle.nonNullObserveConsume
import androidx.navigation.fragment.NavHostFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.showThemed
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garrobex.common.R as CommonR
import com.garrobex.common.domain.error.toMessage
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.presentation.main.MainActivity
import com.garrobex.commonui.presentation.updateimage.UpdateImageViewModel
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.visible
import com.garrobex.connection.R
import com.garrobex.tagging.models.Events

/**
 * First step of the Cognito login: owner code and password, or, in forgotten-password mode, the
 * owner code alone to have a reset code sent.
 */
class CognitoLoginStep1Fragment : BaseFragment() {

    /**
     * Shared through the host activity with the code step and the password reset.
     */
    private val viewModel: CognitoLoginFragmentViewModel by lazy(
        SharedLoginViewModelProvider(this, null, RequireActivityProvider(this), null, null)
    )
    /**
     * Supplies only the background image, observed below.
     */
    private val imageViewModel: UpdateImageViewModel by lazy(
        UpdateImageViewModelProvider(this, null, FragmentSelf(this), null, null)
    )
    /**
     * Resolved lazily: it is first used inside observers or click handlers, once the fragment sits
     * in its NavHost.
     */
    private val navController by lazy { NavHostFragment.findNavController(this) }

    private lateinit var codeProp: TextInputEditText
    private lateinit var password: TextInputEditText
    private lateinit var passwordContainer: TextInputLayout
    private lateinit var forgottenPassword: TextView
    private lateinit var ivBackground: ImageView
    /**
     * internal rather than private, so these are visible to the rest of the module.
     */
    internal lateinit var btConnect: Button
    internal lateinit var loginProgressBar: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cognito_login_step_1, container, false).apply {
            codeProp = findViewById(R.id.codeProp)
            password = findViewById(R.id.password)
            passwordContainer = findViewById(R.id.password_container)
            forgottenPassword = findViewById(R.id.forgottenPassword)
            ivBackground = findViewById(R.id.iv_background)
            btConnect = findViewById(R.id.bt_connect)
            loginProgressBar = findViewById(R.id.loginProgressBar)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Prefilled before the watcher is added, so this setText does not echo back into
        // setOwnercode.
        viewModel.getOwnercode()?.let { codeProp.setText(it) }
        codeProp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit pushes the whole text, so the view model always holds the field's current
            // content.
            override fun afterTextChanged(s: Editable?) {
                viewModel.setOwnercode(s.toString())
            }
        })
        password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.setPassword(s.toString())
            }
        })

        forgottenPassword.setOnClickListener {
            taggingPlan.tap(Events.LoginEvent.PasswordLost)
            // Only switches the mode; the mode observer then rewires the button through
            // showForgottenPassword.
            viewModel.switchToForgottenPassword()
        }
        // Wires the button for login right away, before the mode LiveData delivers, so it is never
        // left without a listener. The mode observer may switch it afterwards.
        showLogin()

        val owner = viewLifecycleOwner
        // Each new resource id cross-fades from the previous image over 700 ms.
        owner.nonNullObserve(imageViewModel.currentImage) { imageResourceId ->
            Glide.with(ivBackground)
                .load(imageResourceId)
                .transition(DrawableTransitionOptions.withCrossFade(700))
                .into(ivBackground)
        }
        owner.nonNullObserve(viewModel.getShowLoaderReset(), ProgressAndConnectToggle(this))
        // In forgotten-password mode the button stays enabled whatever the fields hold; in login
        // mode it follows allGood.
        owner.nonNullObserve(viewModel.getAllGoodLiveData()) { allGood ->
            if (viewModel.getModeLiveData().value != CognitoLoginFragmentViewModel.LoginMode.ForgottenPassword) btConnect.isEnabled = allGood
        }
        owner.nonNullObserve(viewModel.getModeLiveData()) { mode ->
            when (mode) {
                CognitoLoginFragmentViewModel.LoginMode.Login -> showLogin()
                CognitoLoginFragmentViewModel.LoginMode.ForgottenPassword -> showForgottenPassword()
                CognitoLoginFragmentViewModel.LoginMode.ForgottenUserPasswordOk ->
                    navController.navigate(CognitoLoginStep1FragmentDirections.actionCognitoLoginStep1ToCognitoPasswordResetFragment())
            }
        }
        // The sign-in answers with its next step: DONE reads the session, a code step goes on to
        // step 2, "error" is a refused sign-in.
        owner.nonNullObserveConsume(viewModel.getConfirmLoginRequest()) { step ->
            when (step) {
                "DONE" -> viewModel.getAuthValues()
                "error" -> Snackbar.make(btConnect, CommonR.string.loginForm_error_invalidLoginOrPassword, Snackbar.LENGTH_LONG).showThemed()
                else -> navController.navigate(CognitoLoginStep1FragmentDirections.actionCognitoLoginStep1ToCognitoLoginStep2Fragment())
            }
        }
        // Only ShowFailure is acted on. Other actions get no reaction, though the helper still
        // clears a mutable LiveData after the call.
        owner.nonNullObserveConsume(viewModel.getOneShotLiveData()) { action ->
            if (action is CognitoLoginFragmentViewModel.Action.ShowFailure) {
                Snackbar.make(btConnect, action.failure.toMessage(requireContext()), Snackbar.LENGTH_LONG).showThemed()
            }
        }
        // Any user id, whatever its value, starts the main activity. This activity finishes, so
        // back does not return to the login.
        owner.nonNullObserveConsume(viewModel.getUserIdLiveData()) {
            startActivity(MainActivity.createIntent(requireContext()))
            requireActivity().finish()
        }
    }

    /**
     * The allGood observer does not fire when only the mode changes, so its current value is read
     * here; null counts as not ready.
     */
    private fun showLogin() {
        passwordContainer.visible()
        forgottenPassword.visible()
        btConnect.text = getString(CommonR.string.loginForm_action_submit_title)
        btConnect.isEnabled = viewModel.getAllGoodLiveData().value == true
        // Replaces the listener set for the other mode, so only one action is wired at a time.
        btConnect.setOnClickListener {
            taggingPlan.tap(Events.LoginEvent.SubmitLogin)
            viewModel.loginCognito()
        }
    }

    private fun showForgottenPassword() {
        passwordContainer.gone()
        forgottenPassword.gone()
        btConnect.text = getString(CommonR.string.lostPasswordForm_action_submit_title)
        // Enabled unconditionally. The allGood observer leaves the button alone in this mode, so
        // an empty owner code can still be sent.
        btConnect.isEnabled = true
        btConnect.setOnClickListener {
            taggingPlan.tap(Events.LoginEvent.SubmitPasswordLost)
            // Reads the field directly rather than the view model's copy; through the watcher,
            // both hold the same text.
            viewModel.sendForgottenPasswordCognitoRequest(codeProp.text.toString())
        }
    }
}
