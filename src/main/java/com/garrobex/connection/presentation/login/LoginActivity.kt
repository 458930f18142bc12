/*
 * Runs the sign-in screen, which swaps between a login form and two recovery forms (lost password,
 * lost owner code) according to the view model's modeLiveData. onCreate binds the views, registers
 * LiveData observers and then attaches listeners. Each mode change hides or shows fields and
 * rebinds the single submit button, so one button sends a login, a password request or an
 * owner-code request. One-shot actions from the view model open the main screen, the choose-animal
 * screen, the change-password screen or a fingerprint dialog, or show errors. Text watchers and
 * the back and home buttons read the current mode to decide what to do.
 */
package com.garrobex.connection.presentation.login

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.setupClearError

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.nonNullObserve
import androidx.lifecycle.nonNullObserveConsume

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.showThemed
import com.google.android.material.textfield.TextInputLayout
import com.garrobex.common.domain.error.toMessage
import com.garrobex.common.utils.OneTrustBroadcast
import com.garrobex.commonui.BaseActivity
import com.garrobex.commonui.presentation.chooseanimal.ChooseAnimalActivity
import com.garrobex.commonui.presentation.fingerprintdialog.FingerPrintDialogFragment
import com.garrobex.commonui.presentation.main.MainActivity
import com.garrobex.commonui.presentation.updateimage.UpdateImageViewModel
import com.garrobex.commonui.routing.ChangePasswordScreen
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.hideKeyboard
import com.garrobex.commonui.utils.visible
import com.garrobex.connection.R
import com.garrobex.common.R as CommonR
import com.garrobex.design.system.legacy.R as DesignR
import com.garrobex.tagging.models.Events
import com.garrobex.tagging.models.Screens

import kotlinx.coroutines.CoroutineDispatcher

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

import timber.log.Timber

/**
 * Every field from password down is lateinit and is assigned in findViews; touching one before
 * onCreate has run findViews throws UninitializedPropertyAccessException.
 */
class LoginActivity : BaseActivity(R.layout.activity_login) {

    /**
     * Supplies the screen mode, loader flags, assistance contact and one-shot actions. It comes
     * from Koin's viewModel delegate, so it is tied to this activity's lifecycle.
     */
    internal val viewModel: LoginActivityViewModel by viewModel()

    /**
     * Only currentImage is read from it, to load the background picture.
     */
    private val imageViewModel: UpdateImageViewModel by viewModel()

    override val screenName: Screens = Screens.Login

    private lateinit var password: AppCompatEditText
    private lateinit var codeProp: AppCompatEditText
    private lateinit var policeNumber: AppCompatEditText
    /**
     * The same button serves every mode; showLogin, showForgottenPassword and
     * showForgottenUserName each replace its click listener.
     */
    internal lateinit var btConnect: Button
    private lateinit var icOwnerInfos: AppCompatImageView
    private lateinit var icPasswordInfos: AppCompatImageView
    private lateinit var icPoliceInfos: AppCompatImageView
    private lateinit var forgottenPassword: TextView
    private lateinit var forgottenLogin: TextView
    private lateinit var ivBackground: AppCompatImageView
    private lateinit var tilPoliceNumber: TextInputLayout
    private lateinit var codePropContainer: TextInputLayout
    private lateinit var passwordContainer: TextInputLayout

    /**
     * Besides showing loading, it is the anchor view for failure snackbars.
     */
    internal lateinit var loginProgressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // findViews must come first because both the observers and the listeners dereference the
        // lateinit views. If modeLiveData already holds a value when the activity becomes active,
        // the matching show* method replaces the button listener set by initViewListener.
        findViews()
        initObservers()
        initViewListener()
    }

    private fun findViews() {
        icOwnerInfos = findViewById(R.id.ic_owner_infos)
        icPasswordInfos = findViewById(R.id.ic_password_infos)
        icPoliceInfos = findViewById(R.id.ic_police_infos)

        password = findViewById(R.id.password)
        codeProp = findViewById(R.id.codeProp)
        policeNumber = findViewById(R.id.et_police_number)
        btConnect = findViewById(R.id.bt_connect)
        forgottenPassword = findViewById(R.id.forgottenPassword)
        forgottenLogin = findViewById(R.id.forgottenLogin)
        ivBackground = findViewById(R.id.iv_background)
        loginProgressBar = findViewById(R.id.loginProgressBar)
        tilPoliceNumber = findViewById(R.id.til_police_number)
        codePropContainer = findViewById(R.id.codePropContainer)
        passwordContainer = findViewById(R.id.password_container)
    }

    private fun initViewListener() {
        // Tapping the background image hands the owner-code and password fields to DebugHelper.
        findViewById<ImageView>(R.id.iv_background).setOnClickListener {
            DebugHelper.handleDebugClients(codeProp, password)
        }

        // The OK button only logs; the dialog closes on its own after the click.
        icOwnerInfos.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(CommonR.string.loginForm_dialog_code_prop_title)
                .setMessage(CommonR.string.loginForm_dialog_code_prop_message)
                .setPositiveButton(CommonR.string.generic_ok) { _, _ -> Timber.d("OK") }
                .show()

            taggingPlan.event(Events.MFAEvent.MFALostUsernameLegacyTapInfo)
        }

        icPasswordInfos.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(CommonR.string.loginForm_dialog_password_title)
                .setMessage(CommonR.string.loginForm_dialog_password_message)
                .setPositiveButton(CommonR.string.generic_ok) { _, _ -> Timber.d("OK") }
                .show()

            taggingPlan.tap(Events.LoginEvent.PasswordInfo)
        }

        icPoliceInfos.setOnClickListener { viewModel.onPoliceInfosClicked() }

        // The three watchers below do the same thing: any edit to any field re-evaluates whether
        // the submit button is enabled for the current mode.
        codeProp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { checkConnectButtonIsEnabled() }
        })

        password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { checkConnectButtonIsEnabled() }
        })

        policeNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { checkConnectButtonIsEnabled() }
        })

        // DONE on the password keyboard clicks whatever listener the current mode has bound.
        // Returning false leaves the action unconsumed, so the editor's default DONE handling
        // still runs.
        password.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btConnect.performClick()
            }
            return@setOnEditorActionListener false
        }

        password.setupClearError()

        forgottenPassword.setOnClickListener {
            taggingPlan.tap(Events.LoginEvent.PasswordLost)
            viewModel.switchToForgottenPassword()
        }

        forgottenLogin.setOnClickListener {
            taggingPlan.tap(Events.LoginEvent.OwnerCodeLost)
            viewModel.switchToForgottenUserName()
        }

        // This listener is active only until a mode is first shown. It also hides the keyboard.
        // The third login argument is always false from this screen.
        btConnect.setOnClickListener {
            taggingPlan.tap(Events.LoginEvent.SubmitLogin)
            hideKeyboard()
            viewModel.login(codeProp.text.toString(), password.text.toString(), false)
        }
    }

    private fun initObservers() {
        observeCurrentScreenMode()

        nonNullObserve(viewModel.showDialogInfoAssistance) { contactValue ->
            showAssistanceDialog(contactValue)
        }

        // Each new image id fades in over 700 ms, replacing the current background.
        nonNullObserve(imageViewModel.currentImage) { imageResourceId ->
            Glide.with(ivBackground)
                .load(imageResourceId)
                .transition(DrawableTransitionOptions.withCrossFade(700))
                .into(ivBackground)
        }

        // Each action either navigates or changes the UI; unknown actions are ignored.
        nonNullObserveConsume(viewModel.oneShotLiveData) { action ->
            when (action) {
                // finish() removes the login screen, so Back from the main screen does not return
                // here.
                LoginActivityViewModel.Action.LoginOkV2 -> {
                    startActivity(MainActivity.createIntent(this))
                    finish()
                }
                LoginActivityViewModel.Action.RunCheckingOneTrustState -> {
                    Timber.tag("BroadcastService").w("load broadcast")
                    OneTrustBroadcast(this, "CONSENT_AFTER_LOGIN")
                }
                // Request codes let onActivityResult tell returning screens apart.
                LoginActivityViewModel.Action.LoginOkButChooseAnimal ->
                    startActivityForResult(ChooseAnimalActivity.createIntent(this), CHOOSE_ANIMAL_REQUEST_CODE)
                LoginActivityViewModel.Action.ForceUpdatePassword ->
                    startActivityForResult(changePasswordScreen.intent, CHANGE_PASSWORD_REQUEST_CODE)
                is LoginActivityViewModel.Action.ShowFingerPrint ->
                    FingerPrintDialogFragment.createInstance(LoginActivityLogRememberedClientAction(this))
                        .show(supportFragmentManager, "Fingerprint")
                is LoginActivityViewModel.Action.ShowFailure ->
                    Snackbar.make(loginProgressBar, action.failure.toMessage(this), Snackbar.LENGTH_LONG).showThemed()
                is LoginActivityViewModel.Action.FillCredentials -> {
                    // Setting the text fires the watchers, so the submit button's enabled state is
                    // recomputed for the filled values.
                    codeProp.setText(action.userName)
                    password.setText(action.password)
                }
                is LoginActivityViewModel.Action.FillLogin ->
                    codeProp.setText(intent.getStringExtra("USERNAME"))
                else -> Unit
            }
        }
        // True shows the spinner and false hides it. showLoaderReset and goHome below only ever
        // hide it or leave the screen.
        nonNullObserve(viewModel.showLoaderLiveData) { isLoading ->
            if (isLoading) loginProgressBar.visible() else loginProgressBar.gone()
        }
        nonNullObserve(viewModel.showLoaderReset) { loginProgressBar.gone() }
        // Same exit path as LoginOkV2: start the main screen and close this one.
        nonNullObserve(viewModel.goHome) {
            startActivity(MainActivity.createIntent(this))
            finish()
        }
    }

    /**
     * Both are injected lazily by Koin on first access. changePasswordScreen supplies the intent
     * for a forced password change.
     */
    private val changePasswordScreen: ChangePasswordScreen by inject()
    private val dispatcherIO: CoroutineDispatcher by inject(named("io_dispatcher"))

    /**
     * Mode values outside the five handled cases leave the layout unchanged.
     */
    private fun observeCurrentScreenMode() {
        nonNullObserve(viewModel.modeLiveData) { screenMode ->
            when (screenMode) {
                LoginActivityViewModel.LoginMode.Login -> showLogin()
                LoginActivityViewModel.LoginMode.ForgottenPassword -> showForgottenPassword()
                LoginActivityViewModel.LoginMode.ForgottenUserName -> showForgottenUserName()
                LoginActivityViewModel.LoginMode.ForgottenUserPasswordOk -> showForgottenPasswordOk()
                LoginActivityViewModel.LoginMode.ForgottenUserNameOk -> showForgottenUserNameOk()
                else -> Unit
            }
        }
    }

    /**
     * Restores every login field and hides the police-number field. Clearing policeNumber fires
     * its watcher, which re-evaluates the button with the new mode. Unlike the listener from
     * initViewListener, the rebound submit listener does not call hideKeyboard.
     */
    private fun showLogin() {
        icPoliceInfos.gone()
        tilPoliceNumber.gone()
        icPasswordInfos.visible()
        policeNumber.setText("")
        codePropContainer.visible()
        passwordContainer.visible()
        btConnect.visible()
        forgottenPassword.visible()
        forgottenLogin.visible()
        icOwnerInfos.visible()
        btConnect.text = getString(CommonR.string.loginForm_action_submit_title)
        btConnect.visible()

        btConnect.setOnClickListener {
            taggingPlan.tap(Events.LoginEvent.SubmitLogin)
            viewModel.login(codeProp.text.toString(), password.text.toString(), false)
        }
    }

    /**
     * Only the owner-code field stays visible, and submitting sends its text as the
     * password-recovery request. The screen view started here is stopped in onBackPressed.
     */
    private fun showForgottenPassword() {
        taggingPlan.startScreenView(Screens.LostPassword)

        tilPoliceNumber.gone()
        icPoliceInfos.gone()
        icPasswordInfos.visible()
        codePropContainer.visible()
        policeNumber.setText("")
        passwordContainer.gone()
        forgottenPassword.gone()
        forgottenLogin.visible()
        icPasswordInfos.gone()

        supportActionBar?.title = getString(CommonR.string.lostPasswordForm_title)

        btConnect.text = getString(CommonR.string.lostPasswordForm_action_submit_title)
        btConnect.visible()

        btConnect.setOnClickListener {
            taggingPlan.tap(Events.LoginEvent.SubmitPasswordLost)
            viewModel.sendForgottenPasswordRequest(codeProp.text.toString())
        }
    }

    /**
     * Clearing codeProp fires its watcher while the mode is already ForgottenUserName, so the
     * button is enabled only if policeNumber has 6 or more characters. For example, "12345"
     * disables it. Submitting sends the police number.
     */
    private fun showForgottenUserName() {
        taggingPlan.startScreenView(Screens.LostUsername)

        codeProp.setText("")
        tilPoliceNumber.visible()
        codePropContainer.gone()
        icPoliceInfos.visible()
        passwordContainer.gone()
        icOwnerInfos.gone()
        icPasswordInfos.gone()
        forgottenPassword.visible()
        forgottenLogin.gone()

        supportActionBar?.title = getString(CommonR.string.lostUsernameForm_title)

        btConnect.text = getString(CommonR.string.lostUsernameForm_action_submit_title)
        btConnect.visible()

        btConnect.setOnClickListener {
            taggingPlan.tap(Events.LoginEvent.SubmitOwnerCodeLost)
            viewModel.sendForgottenLoginRequest(policeNumber.text.toString())
        }
    }

    /**
     * Returns to the login layout and then shows a confirmation dialog with no buttons. An
     * AlertDialog is cancelable by default, so Back or an outside tap dismisses it.
     */
    private fun showForgottenPasswordOk() {
        showLogin()
        AlertDialog.Builder(this)
                .setTitle(CommonR.string.loginForm_action_lostPassword_title)
                .setMessage(CommonR.string.lostPasswordForm_status_done_label)
                .show()
    }

    /**
     * Mirrors showForgottenPasswordOk for the owner-code recovery confirmation.
     */
    private fun showForgottenUserNameOk() {
        showLogin()
        AlertDialog.Builder(this)
                .setTitle(CommonR.string.loginForm_action_lostUsername_title)
                .setMessage(CommonR.string.lostUsernameForm_status_done_label)
                .show()
    }

    /**
     * Inflating with a null parent is enough here, because the dialog hosts the view through
     * setView.
     */
    private fun showAssistanceDialog(contactValue: LoginActivityViewModel.PolicyContact) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_forgotten_contract, null)
        val contactView = dialogView.findViewById<TextView>(R.id.tv_contact_value)

        contactView.text = contactValue.value

        // A "phone" contact becomes a tel: link using the platform phone pattern and filters, and
        // an "email" contact becomes a mailto link. Any other type stays plain text.
        when (contactValue.type) {
            "phone" -> {
                Linkify.addLinks(
                    contactView,
                    Patterns.PHONE,
                    "tel:",
                    Linkify.sPhoneNumberMatchFilter,
                    Linkify.sPhoneNumberTransformFilter
                )
            }
            "email" -> {
                Linkify.addLinks(contactView, Linkify.EMAIL_ADDRESSES)
            }
        }

        // Without LinkMovementMethod, the links added by Linkify would render but would not
        // respond to taps.
        contactView.movementMethod = LinkMovementMethod.getInstance()

        AlertDialog.Builder(this)
            .setTitle(CommonR.string.loginForm_dialog_police_number_title)
            .setView(dialogView)
            .setPositiveButton(CommonR.string.generic_ok) { _, _ -> Timber.d("OK") }
            .show()

        taggingPlan.tap(Events.LoginEvent.PolicyNumberInfo)
    }

    /**
     * Any result other than RESULT_OK from the change-password screen (for example RESULT_CANCELED
     * when the user backs out) shows a non-cancelable error dialog. Its OK button does nothing
     * beyond closing it. Other request codes are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == CHANGE_PASSWORD_REQUEST_CODE && resultCode != Activity.RESULT_OK -> {
                AlertDialog.Builder(this)
                    .setTitle(CommonR.string.generic_error)
                    .setCancelable(false)
                    .setPositiveButton(CommonR.string.generic_ok) { _: DialogInterface?, _: Int -> }
                    .show()
            }
        }
    }

    // Enables the submit button once the fields required by the current mode are filled
    private fun checkConnectButtonIsEnabled() {
        // The threshold is 6 characters. In Login mode, owner code "ABC123" plus any non-empty
        // password enables the button, while "ABC12" disables it. In ForgottenPassword mode only
        // the owner code counts, and in ForgottenUserName mode only the police number counts. The
        // two confirmation modes and a null mode always enable it.
        btConnect.isEnabled = when (viewModel.modeLiveData.value) {
            LoginActivityViewModel.LoginMode.Login -> codeProp.text!!.length >= 6 && password.text!!.isNotEmpty()
            LoginActivityViewModel.LoginMode.ForgottenPassword -> codeProp.text!!.length >= 6
            LoginActivityViewModel.LoginMode.ForgottenUserName -> policeNumber.text!!.length >= 6
            else -> true
        }
    }

    /**
     * The toolbar home arrow never leaves the activity. It returns to login mode and returns true
     * to mark the event handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                viewModel.switchToLogin()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only Login mode actually leaves the screen, using the slide animations. The recovery modes
     * stop their screen-view tracking and return to login, and the confirmation modes return to
     * login. A null mode makes Back do nothing.
     */
    override fun onBackPressed() {
        when (viewModel.modeLiveData.value) {
            LoginActivityViewModel.LoginMode.Login -> {
                super.onBackPressed()
                overridePendingTransition(
                    DesignR.anim.slide_from_top,
                    DesignR.anim.slide_in_top
                )
            }
            LoginActivityViewModel.LoginMode.ForgottenPassword -> {
                taggingPlan.stopScreenView(Screens.LostPassword)
                viewModel.switchToLogin()
            }
            LoginActivityViewModel.LoginMode.ForgottenUserName -> {
                taggingPlan.stopScreenView(Screens.LostUsername)
                viewModel.switchToLogin()
            }
            LoginActivityViewModel.LoginMode.ForgottenUserPasswordOk -> viewModel.switchToLogin()
            LoginActivityViewModel.LoginMode.ForgottenUserNameOk -> viewModel.switchToLogin()
            else -> Unit
        }
    }

    /**
     * createIntent is the entry point for other screens. The two request codes must stay distinct
     * for onActivityResult to match the change-password result.
     */
    companion object {
        fun createIntent(context: Context): Intent = Intent(context, LoginActivity::class.java)

        private const val CHANGE_PASSWORD_REQUEST_CODE = 42
        private const val CHOOSE_ANIMAL_REQUEST_CODE = 43
    }
}
