/*
 * Opens WizardActivity on the single-animal death registration graph, sharing the title string
 * with DeathWizardScreenImpl but declaring one step instead of two.
 */
package com.garrobex.di

import android.content.Context
import android.content.Intent
import com.garrobex.common.R
import com.garrobex.commonui.routing.DeathWizardSingleAnimalScreen
import com.garrobex.wizard.presentation.WizardActivity
import org.koin.core.scope.Scope

internal class DeathWizardSingleAnimalScreenImpl(private val thisFactory: Scope) : DeathWizardSingleAnimalScreen {

    /**
     * Built fresh on every read; the title is looked up through a Context resolved from the scope.
     */
    override val intent: Intent
        get() = WizardActivity.createIntent(
            context = thisFactory.get(),
            title = thisFactory.get<Context>().getString(R.string.death_registration_title),
            navGraphId = com.garrobex.commonui.R.navigation.nav_graph_death_registration_single_animal,
            nbSteps = 1,
        )
}
