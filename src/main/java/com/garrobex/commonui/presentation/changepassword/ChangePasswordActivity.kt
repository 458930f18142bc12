/*
 * Sets up the toolbar and title, then puts the password form fragment into the container on first
 * creation only.
 */
package com.garrobex.commonui.presentation.changepassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garrobex.commonui.BaseActivity
import com.garrobex.commonui.R

/**
 * Hosts ChangePasswordFragment on its own, for a client who must change their password; it
 * finishes with RESULT_OK once the password is changed.
 */
class ChangePasswordActivity : BaseActivity(R.layout.commonui_activity_fragment) {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, ChangePasswordActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById(R.id.toolbar))
        setTitle(com.garrobex.common.R.string.accountPassword_newPassword_title)
        // The fragment is added only when there is no saved state; after a rotation the
        // FragmentManager restores the existing fragment, and adding another would stack a second
        // copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ChangePasswordFragment.createInstance())
                .commit()
        }
    }
}
