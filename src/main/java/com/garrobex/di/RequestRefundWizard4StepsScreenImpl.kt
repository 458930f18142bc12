/*
 * Opens WizardActivity on the four-step refund request graph with the refund wizard title string.
 */
package com.garrobex.di

import android.content.Context
import android.content.Intent
import com.garrobex.common.R
import com.garrobex.commonui.routing.RequestRefundWizard4StepsScreen
import com.garrobex.wizard.presentation.WizardActivity
import org.koin.core.scope.Scope

internal class RequestRefundWizard4StepsScreenImpl(private val thisFactory: Scope) : RequestRefundWizard4StepsScreen {

    /**
     * Each read resolves the scope twice, for the context argument and for a Context to load the
     * title, and builds a new Intent.
     */
    override val intent: Intent
        get() = WizardActivity.createIntent(
            context = thisFactory.get(),
            title = thisFactory.get<Context>().getString(R.string.refund_wizard_title),
            navGraphId = com.garrobex.reimbursement.R.navigation.nav_graph_request_refund_4_steps,
            nbSteps = 4,
        )
}
