/*
 * Maps the LoginScreen route to an Intent for LoginActivity, rebuilt from the held scope on every
 * read of intent.
 */
package com.garrobex.di

import android.content.Intent
import com.garrobex.commonui.routing.LoginScreen
import com.garrobex.connection.presentation.login.LoginActivity
import org.koin.core.scope.Scope

internal class LoginScreenImpl(private val thisFactory: Scope) : LoginScreen {

    override val intent: Intent
        get() = LoginActivity.createIntent(thisFactory.get())
}
