/*
 * Opens PayvetActivity on the Payvet home navigation graph; PayvetSlidesScreenImpl uses the same
 * activity with the slides graph instead.
 */
package com.garrobex.di

import android.content.Intent
import com.garrobex.payvet.presentation.slides.PayvetActivity
import com.garrobex.payvet.routing.PayvetHomeScreen
import org.koin.core.scope.Scope

internal class PayvetHomeScreenImpl(private val thisFactory: Scope) : PayvetHomeScreen {

    /**
     * A new Intent is built on each read.
     */
    override val intent: Intent
        get() = PayvetActivity.createIntent(
            thisFactory.get(),
            com.garrobex.payvet.R.navigation.nav_graph_payvet_home
        )
}
