/*
 * Opens WizardActivity on the death registration navigation graph with a localized title and two
 * steps.
 */
package com.garrobex.di

import android.content.Context
import android.content.Intent
import com.garrobex.common.R
import com.garrobex.commonui.routing.DeathWizardScreen
import com.garrobex.wizard.presentation.WizardActivity
import org.koin.core.scope.Scope

internal class DeathWizardScreenImpl(private val thisFactory: Scope) : DeathWizardScreen {

    /**
     * The scope is queried twice per read, once for the context argument and once for a Context to
     * load the title string, and a new Intent is built each time.
     */
    override val intent: Intent
        get() = WizardActivity.createIntent(
            context = thisFactory.get(),
            title = thisFactory.get<Context>().getString(R.string.death_registration_title),
            navGraphId = com.garrobex.commonui.R.navigation.nav_graph_death_registration,
            nbSteps = 2,
        )
}
