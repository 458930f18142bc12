/*
 * Maps the ChangePasswordScreen route to an Intent for ChangePasswordActivity.
 */
package com.garrobex.di

import android.content.Intent
import com.garrobex.commonui.presentation.changepassword.ChangePasswordActivity
import com.garrobex.commonui.routing.ChangePasswordScreen
import org.koin.core.scope.Scope

internal class ChangePasswordScreenImpl(private val thisFactory: Scope) : ChangePasswordScreen {

    /**
     * Computed on each read, so the scope lookup runs again and a new Intent is built every time.
     */
    override val intent: Intent
        get() = ChangePasswordActivity.createIntent(thisFactory.get())
}
