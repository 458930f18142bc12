/*
 * Hosts the account information screen. It makes the toolbar the action bar, links it to the
 * controller of the nav host fragment, and swaps the up arrow for a tinted close icon. It watches
 * the view model's state and, once the fragment reports ready, asks the view model to make the
 * form editable.
 */
package com.garrobex.account.presentation.account_informations

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.nonNullObserve
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupActionBarWithNavController
import com.garrobex.account.R
import com.garrobex.commonui.BaseConnectedActivity
import com.garrobex.commonui.utils.getTintedCloseDrawable
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AccountInformationsActivity : BaseConnectedActivity(R.layout.activity_account_informations) {

    private val viewModel : AccountInformationsFragmentViewModel by viewModel()
    private lateinit var navController : NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportFragmentManager.findFragmentById(R.id.coordinates_nav_host_fragment)?.let {
            navController = it.findNavController()
            setupActionBarWithNavController(navController)
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(getTintedCloseDrawable())
        }

        // Only non-null states reach this block, and MakeEditable needs no action from the
        // activity.
        nonNullObserve(viewModel.stateLiveData) {
            when(it){

                AccountInformationsFragmentViewModel.State.OnFragmentReady -> viewModel.makeEditable()

                AccountInformationsFragmentViewModel.State.MakeEditable -> { /** Do nothing */ }
            }
        }

    }

    /**
     * navigateUp returns false when nothing can be popped, such as at the start destination, so
     * the screen then goes through normal back handling.
     */
    override fun onSupportNavigateUp(): Boolean = navController.navigateUp().also {
        if(!it) onBackPressed()
    }

    companion object {
        /**
         * Builds an explicit intent with no extras.
         */
        fun createIntent(context: Context): Intent = Intent(context, AccountInformationsActivity::class.java)
    }

}
