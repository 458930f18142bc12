/*
 * Splash screen that reads an optional token from the launch URI, plays an intro animation, and
 * sends the user on to the next screen based on what SplashViewModel reports. onCreate registers
 * its observers and then calls loadConfiguration. The resulting app status leads to a forced
 * update, an announcement dialog, or loadAuthentication. One-shot actions then pick the
 * destination: country selection with auto-login, the forgotten-credentials flow in MainActivity,
 * login, error snackbars, or the OneTrust consent step. That consent step returns through
 * doAfterOneTrustAcceptation into runNextActivity.
 */
package com.garrobex.presentation.splash

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.nonNullObserve
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.showThemed
import com.garrobex.R
import com.garrobex.common.R as CommonR
import com.garrobex.common.domain.error.toMessage
import com.garrobex.common.domain.usecase.Failure
import com.garrobex.common.utils.OneTrustBroadcast
import com.garrobex.commonui.presentation.main.MainActivity
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.visible
import com.garrobex.configuration.usecase.checkstatus.AppStatus
import com.garrobex.connection.presentation.login.DoubleLoginActivity
import com.garrobex.design.system.legacy.R as LegacyR
import com.garrobex.presentation.dynamic_dialog.anouncement.AnouncementDialog
import com.garrobex.presentation.dynamic_dialog.force_update.ForceUpdateActivity
import com.garrobex.presentation.select_country.SelectCountryActivity
import com.garrobex.presentation.splash.SplashViewModel.Action
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Screens

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

internal class SplashActivity : AppCompatActivity(R.layout.splash_activity_0),
    OneTrustBroadcast.OTCall {

    // ----- Properties ----------------------------

    private lateinit var root: ConstraintLayout
    /**
     * Assigned in onCreate by findViewById; reading these before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loader: ProgressBar
    private lateinit var imageView: ImageView
    /**
     * Obtained through Koin's viewModel delegate, so the same instance survives configuration
     * changes of this activity.
     */
    private val viewModel: SplashViewModel by viewModel()
    private val taggingPlan: TaggingPlan by inject()

    // ----- Inherited methods ---------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        root = findViewById(R.id.root)
        loader = findViewById(R.id.loader)
        imageView = findViewById(R.id.imageView)

        // When the activity starts without a data URI, tokenLink is left untouched. A URI without
        // a "t" parameter sets it to null.
        intent.data?.apply {
            val tokenLink = getQueryParameter("t")
            viewModel.tokenLink = tokenLink
        }

        /*
         * Launch animation, move to the constraints of the second layout
         */
        root.post {
            val constraintSet = ConstraintSet()
            // Copies the constraints declared in splash_activity_1; applying them to root moves
            // the views from their splash_activity_0 positions to the second layout.
            constraintSet.clone(this, R.layout.splash_activity_1)
            val changeBounds = ChangeBounds()
            changeBounds.duration = 400L
            val fadeIn = Fade(Fade.IN)
            // Both transitions start together, so this delay sequences them: the bounds move runs
            // from 0 to 400 ms and the fade from 400 to 700 ms.
            fadeIn.startDelay = 400L
            fadeIn.duration = 300L
            val transitionSet = TransitionSet()
            transitionSet.addTransition(changeBounds).addTransition(fadeIn)
            transitionSet.ordering = TransitionSet.ORDERING_TOGETHER
            // Must come before applyTo so the constraint change is captured and animated; applied
            // alone, the views would jump to their new positions.
            TransitionManager.beginDelayedTransition(root, transitionSet)
            constraintSet.applyTo(root)
        }

        viewModel.showLoaderLiveData.nonNullObserve(this) { show ->
            loader.visible(show)
        }

        /*
         * React to the app status (force update, announcement)
         */
        viewModel.showAppStatus.nonNullObserve(this) { appStatus ->
            handleAppStatus(appStatus)
        }
        viewModel.oneShotLiveData.nonNullObserve(this) { action ->
            when (action) {
                is Action.SelectCountry -> {
                    // When isSelected is false nothing happens and the splash stays on screen.
                    if (action.isSelected) {
                        goToSelectCountry()
                    }
                }
                is Action.GoToForgottenScreen -> {
                    // Navigation happens only when a token link is present. A null link is
                    // ignored.
                    action.tokenLink?.let { token ->
                        startActivity(
                            Intent(this, MainActivity::class.java).apply {
                                putExtra("TOKEN_LINK", token)
                                putExtra("TOKEN_AUTH", action.tokenAuth)
                            }
                        )
                        // Finishing removes the splash from the back stack, so Back does not
                        // return to it.
                        finish()
                    }
                }
                Action.GotoLogin -> {
                    Timber.tag("BroadcastService").i("go to login")
                    // Unlike the other routes, the splash is not finished here and stays under the
                    // login screen.
                    goToLogin()
                }
                is Action.ShowErrorAuthentication -> {
                    // Authentication failures always show this generic message. The retry reruns
                    // only loadAuthentication, not loadConfiguration.
                    Snackbar
                        .make(
                            imageView,
                            getString(CommonR.string.generic_error),
                            Snackbar.LENGTH_INDEFINITE,
                        )
                        .setAction(CommonR.string.view_error_retry_action) {
                            Timber.d("Retry authent use case")
                            loader.visible()
                            viewModel.loadAuthentication()
                        }
                        .showThemed()
                    // Hidden while the snackbar waits for the user; the retry action shows it
                    // again.
                    loader.gone()
                }
                is Action.ShowError -> {
                    handleError(action.failure)
                }
                is Action.RunOneTrustState -> {
                    // Passes this activity, which implements OneTrustBroadcast.OTCall, so the flow
                    // continues in doAfterOneTrustAcceptation.
                    OneTrustBroadcast(this, "CONSENT_BEFORE_LOGIN")
                }
            }
        }

        // Starts the chain. Configuration leads to the app status, which in turn triggers
        // authentication and the one-shot actions.
        viewModel.loadConfiguration()
    }

    /**
     * Network and server failures get an indefinite snackbar whose retry reruns loadConfiguration
     * from the start. Any other failure only shows a short toast with no retry, and the loader is
     * left as it was.
     */
    private fun handleError(failure: Failure) {
        if (failure is Failure.NetworkConnexion) {
            Snackbar
                .make(
                    imageView,
                    getString(CommonR.string.generic_error_noInternet),
                    Snackbar.LENGTH_INDEFINITE,
                )
                .setAction(CommonR.string.retry_action) {
                    Timber.d("Retry version use case")
                    loader.visible()
                    viewModel.loadConfiguration()
                }
                .showThemed()
            loader.gone()
        } else if (failure is Failure.ServerError) {
            Snackbar
                .make(
                    imageView,
                    getString(CommonR.string.loginForm_error_noToken_message),
                    Snackbar.LENGTH_INDEFINITE,
                )
                .setAction(CommonR.string.retry_action) {
                    Timber.d("Retry version use case")
                    loader.visible()
                    viewModel.loadConfiguration()
                }
                .showThemed()
            loader.gone()
        } else {
            Toast.makeText(this, failure.toMessage(this), Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleAppStatus(appStatus: AppStatus) {
        when (appStatus) {
            AppStatus.FORCEUPDATE -> {
                // The splash is finished right after, so the user cannot go back past the update
                // screen.
                startActivity(ForceUpdateActivity.createIntent(this))
                overridePendingTransition(
                    LegacyR.anim.slide_in_up,
                    LegacyR.anim.slide_out_up
                )
                finish()
            }
            AppStatus.ANOUNCEMENT -> {
                // Authentication waits until the dialog reports onDone. The listener is attached
                // right after show is called.
                AnouncementDialog.newInstance().also {
                    it.show(supportFragmentManager, "AnouncementDialog")
                    it.setOnDismissListener(object : AnouncementDialog.DismissListener {
                        override fun onDone() {
                            viewModel.loadAuthentication()
                        }
                    })
                }
            }
            else -> viewModel.loadAuthentication()
        }
    }

    private fun goToSelectCountry() {
        // Auto-login is triggered before observing isSignedIn. A true value opens MainActivity,
        // and false opens country selection. Both routes finish the splash.
        viewModel.autoLogin()
        viewModel.isSignedIn.nonNullObserve(this) { isLogin ->
            if (isLogin) {
                startActivity(MainActivity.createIntent(this))
                finish()
            } else {
                val goToNextScreen = Intent(this, SelectCountryActivity::class.java)
                startActivity(goToNextScreen)
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopScreenView in onPause, so screen time is tracked only while the splash
        // is in the foreground.
        taggingPlan.startScreenView(Screens.SplashScreen)
    }

    override fun onPause() {
        super.onPause()
        taggingPlan.stopScreenView(Screens.SplashScreen)
    }

    private fun goToLogin() {
        startActivity(DoubleLoginActivity.createIntent(this))
        // Uses the same slide-up animation as the forced-update route.
        overridePendingTransition(LegacyR.anim.slide_in_up, LegacyR.anim.slide_out_up)
    }

    override fun doAfterOneTrustAcceptation(stateConsent: String, bannerDismissed: Boolean) {
        // Logs the negation of bannerDismissed.
        Timber.tag("BroadcastService").i("banner accept criteria ${!bannerDismissed}")
        // The raw bannerDismissed flag is handed to the view model, which decides the next screen;
        // stateConsent is not used here.
        viewModel.runNextActivity(bannerDismissed)
    }
}
