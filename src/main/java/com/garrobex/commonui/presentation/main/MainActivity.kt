/*
 * Hosts the main screen and runs in one of two modes, picked from the launch intent. If the intent
 * carries both TOKEN_LINK and TOKEN_AUTH extras, it hides the bottom navigation and shows
 * ChangePasswordFragment built from those two values. Otherwise it sets up the toolbar and a
 * bottom navigation bar over four navigation graphs; each tab has its own controller, and the
 * current one arrives as LiveData. It also observes MainActivityViewModel to show or hide tabs and
 * to open the home information and changelog bottom sheets. Up navigation goes to whichever
 * controller is current.
 */
package com.garrobex.commonui.presentation.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.nonNullObserve
import androidx.navigation.NavController
import androidx.navigation.ui.setupActionBarWithNavController

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.garrobex.common.utils.OneTrustBroadcast
import com.garrobex.commonui.BaseConnectedActivity
import com.garrobex.commonui.R
import com.garrobex.commonui.presentation.changelog.ChangelogDialog
import com.garrobex.commonui.presentation.changepassword.ChangePasswordFragment
import com.garrobex.commonui.presentation.homeinfodialog.DialogHomeInformation
import com.garrobex.commonui.utils.setupWithNavController
import com.garrobex.configuration.data.model.Changelog
import com.garrobex.configuration.data.model.HomeInformationConfig

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class MainActivity : BaseConnectedActivity(R.layout.activity_main), OneTrustBroadcast.OTCall {

    companion object {
        /**
         * These name the intent extras that switch onCreate into reset password mode: TOKEN_LINK
         * holds the token and TOKEN_AUTH holds the email.
         */
        const val TOKEN_LINK = "TOKEN_LINK"
        const val TOKEN_AUTH = "TOKEN_AUTH"

        /**
         * Adds no extras, so an activity started through this intent always takes the bottom
         * navigation branch.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }

    private val viewModel: MainActivityViewModel by viewModel()

    private var currentNavController: LiveData<NavController>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val resetPasswordToken = intent.getStringExtra(TOKEN_LINK)
        val resetPasswordEmail = intent.getStringExtra(TOKEN_AUTH)

        // Both extras must be present; if only one is set, the activity starts in the normal mode.
        // The fragment is added only on a first launch, because after recreation the fragment
        // manager restores it and adding it again would stack a second copy.
        if (resetPasswordToken != null && resetPasswordEmail != null) {
            findViewById<BottomNavigationView>(R.id.navigation).visibility =
                View.GONE

            // Launch reset password fragment
            if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(
                    R.id.nav_host_container,
                    ChangePasswordFragment.createInstanceWithDeepLink(
                        resetPasswordToken,
                        resetPasswordEmail
                    )
                )
                .commit()
        } else {

            // The toolbar must become the support action bar before the controller observer calls
            // setupActionBarWithNavController.
            setSupportActionBar(findViewById(R.id.toolbar))

            // Set up the BottomNavigationBar
            val navGraphIds = listOf(
                R.navigation.nav_graph_remboursement,
                R.navigation.nav_graph_animal,
                com.garrobex.emergency.R.navigation.nav_graph_emergency,
                R.navigation.nav_graph_account
            )

            // Setup the bottom navigation view with a list of navigation graphs
            val bottomNavigationView = findViewById<BottomNavigationView>(R.id.navigation)

            // The menu items are looked up below by the graph resource ids. So the menu's item ids
            // must match these graph ids, or findItem returns null and that visibility toggle does
            // nothing.
            val controller = bottomNavigationView.setupWithNavController(
                navGraphIds = navGraphIds,
                fragmentManager = supportFragmentManager,
                containerId = R.id.nav_host_container,
                intent = intent
            )
            // Kept so onSupportNavigateUp can reach whichever tab's controller is current.
            currentNavController = controller

            // Whenever the selected controller changes, setup the action bar.
            nonNullObserve(controller) { navController ->
                setupActionBarWithNavController(navController)
            }

            nonNullObserve(viewModel.showAccount) { isShow ->
                bottomNavigationView.menu.findItem(R.id.nav_graph_account)?.isVisible = isShow
            }
            nonNullObserve(viewModel.showAnimal) { isShow ->
                bottomNavigationView.menu.findItem(R.id.nav_graph_animal)?.isVisible = isShow
            }
            nonNullObserve(viewModel.showEmergency) { isShow ->
                bottomNavigationView.menu.findItem(R.id.nav_graph_emergency)?.isVisible = isShow
            }
            nonNullObserve(viewModel.showRefunds) { isShow ->
                bottomNavigationView.menu.findItem(R.id.nav_graph_remboursement)?.isVisible = isShow
            }
            // Each emission creates and shows a new sheet.
            nonNullObserve(viewModel.homeInformationLiveData) { information ->
                showInformation(information)
            }
            nonNullObserve(viewModel.changelogLiveData) { changelogs ->
                showChangelog(changelogs)
            }
        }
    }

    /**
     * Shows the sheet with a null tag, so nothing here finds or replaces a sheet that is already
     * open.
     */
    private fun showInformation(homeInformation: HomeInformationConfig) {
        val bottomSheetDialogFragment =
            DialogHomeInformation.newInstance(
                homeInformation)
        bottomSheetDialogFragment.show(supportFragmentManager, null)
    }

    private fun showChangelog(changelog: Changelog) {
        val bottomSheetDialogFragment =
            ChangelogDialog.newInstance(changelog)
        bottomSheetDialogFragment.show(supportFragmentManager, null)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false when no controller exists yet, which is always the case in reset password
        // mode, since currentNavController is never set there.
        return currentNavController?.value?.navigateUp() ?: false
    }

    /**
     * Called through OneTrustBroadcast.OTCall. It only logs, using the consent state string as the
     * Timber tag.
     */
    override fun doAfterOneTrustAcceptation(stateConsent: String, bannerDismissed: Boolean) {
        Timber.tag(stateConsent).i("ONE TRUST NEW CONFIGURATION")
    }

}
