/*
 * Intent for MainActivity, built from the held scope on each read.
 */
package com.garrobex.di

import android.content.Intent
import com.garrobex.commonui.presentation.main.MainActivity
import com.garrobex.commonui.routing.MainScreen
import org.koin.core.scope.Scope

internal class MainScreenImpl(private val thisFactory: Scope) : MainScreen {

    override val intent: Intent
        get() = MainActivity.createIntent(thisFactory.get()).apply {
            // If MainActivity is already in the task, the activities above it are closed when this
            // Intent is used.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
}
