/*
 * Hosts the Cognito signin screens under a toolbar whose up button is a tinted close icon. An
 * optional "USERNAME" extra is put into the activity-scoped view model as either ownercode or
 * email, depending on its format. Both back press and the up button finish the activity.
 */
package com.garrobex.connection.presentation.cognito

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.garrobex.commonui.BaseActivity
import com.garrobex.commonui.utils.getTintedCloseDrawable
import com.garrobex.connection.R

import org.koin.androidx.viewmodel.ext.android.viewModel

class CognitoSigninActivity : BaseActivity(R.layout.activity_cognito_signin) {

    private val viewModel by viewModel<CognitoSigninSlideFragmentViewModel>()

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // Handle args
        val userNameOrEmail = intent.getStringExtra("USERNAME")
        if (!userNameOrEmail.isNullOrEmpty()) {
            // Exactly four digits followed by two letters, such as "1234AB", is taken as an owner
            // code, and a value that is neither this nor email-shaped is ignored.
            if (userNameOrEmail.matches(Regex("^\\d{4}[A-Za-z]{2}$"))) {
                viewModel.ownercode = intent.getStringExtra("USERNAME")
            } else if (userNameOrEmail.matches(Regex("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"))) {
                viewModel.email = intent.getStringExtra("USERNAME")
            }
        }

        // Config Toolbar backbutton
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(
            getTintedCloseDrawable(
                com.garrobex.design.system.legacy.R.color.baseColor
            )
        )

    }

    /**
     * Closes the activity on back press.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onOptionsItemSelected(item : MenuItem) : Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Still delegates after finish, so the base class also sees the selected item.
        return super.onOptionsItemSelected(item)
    }


    companion object {
        /**
         * Builds an intent without the USERNAME extra, so neither ownercode nor email is
         * prefilled.
         */
        fun createIntent(context : Context) : Intent =
            Intent(context, CognitoSigninActivity::class.java)
    }
}
