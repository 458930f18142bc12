package com.garrobex.di

import android.content.Intent
import com.garrobex.payvet.presentation.slides.PayvetSlidesActivity
import com.garrobex.payvet.routing.PayvetSlidesScreen
import org.koin.core.scope.Scope

internal class PayvetSlidesScreenImpl(private val thisFactory: Scope) : PayvetSlidesScreen {

    /**
     * Each read resolves from the scope and builds a new PayvetSlidesActivity Intent.
     */
    override val intent: Intent
        get() = PayvetSlidesActivity.createIntent(thisFactory.get())
}
