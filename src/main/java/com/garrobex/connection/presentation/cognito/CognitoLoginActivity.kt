/*
 * Sets its toolbar as the action bar with a close icon and passes an optional user name from the
 * intent to its view model. Back and the up button finish the activity instead of popping its
 * fragments.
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

/**
 * Hosts the Cognito login (identifiers, then the SMS code when the pool asks for one) and its
 * password reset; the fragments share this activity's CognitoLoginFragmentViewModel.
 */
class CognitoLoginActivity : BaseActivity(R.layout.activity_cognito_login) {

    /**
     * Created through Koin for this activity. The delegate is lazy, so here it is first touched
     * only when the USERNAME extra is non-empty.
     */
    private val viewModel by viewModel<CognitoLoginFragmentViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The supportActionBar calls below act on this toolbar, so it must be set first.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // Prefills the owner code or e-mail given by the optional USERNAME extra
        intent.getStringExtra("USERNAME")?.takeIf { it.isNotEmpty() }?.let { viewModel.setOwnercode(it) }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The up button shows a close icon, which matches finish being its action.
        supportActionBar?.setHomeAsUpIndicator(getTintedCloseDrawable(com.garrobex.design.system.legacy.R.color.baseColor))
    }

    /**
     * Back closes the whole login, as the sign-up does, instead of stepping back through it.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // finish does not consume the event: the call still falls through to super, and its
            // result is returned.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Adds no USERNAME extra; a caller that wants the field prefilled must add it itself.
         */
        fun createIntent(context: Context): Intent = Intent(context, CognitoLoginActivity::class.java)
    }
}
