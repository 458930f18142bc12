package com.garrobex.di

import android.content.Intent
import com.garrobex.payvet.presentation.slides.PayvetActivity
import com.garrobex.payvet.routing.PayvetSlidesScreen
import org.koin.core.scope.Scope

internal class PayvetSlidesScreenImpl(private val thisFactory: Scope) : PayvetSlidesScreen {

    /**
     * Each read resolves from the scope and builds a new Intent of PayvetActivity on the slides graph.
     */
    override val intent: Intent
        get() = PayvetActivity.createIntent(
            thisFactory.get(),
            com.garrobex.payvet.R.navigation.nav_graph_payvet_slides
        )
}
