/*
 * Maps the RefundGuideScreen route to an Intent for RefundGuideActivity, built anew from the held
 * scope each time intent is read.
 */
package com.garrobex.di

import android.content.Intent
import com.garrobex.commonui.routing.RefundGuideScreen
import com.garrobex.reimbursement.presentation.guide.RefundGuideActivity
import org.koin.core.scope.Scope

internal class RefundGuideScreenImpl(private val thisFactory: Scope) : RefundGuideScreen {

    override val intent: Intent
        get() = RefundGuideActivity.createIntent(thisFactory.get())
}
