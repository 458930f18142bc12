/*
 * Maps the SponsorshipOnboardingScreen route to an Intent for SponsorshipOnboardingActivity,
 * rebuilt from the held scope on every read of intent.
 */
package com.garrobex.di

import android.content.Intent
import com.garrobex.sponsorship.onboarding.SponsorshipOnboardingActivity
import com.garrobex.sponsorship.rooting.SponsorshipOnboardingScreen
import org.koin.core.scope.Scope

internal class SponsorshipOnboardingScreenImpl(private val thisFactory: Scope) : SponsorshipOnboardingScreen {

    override val intent: Intent
        get() = SponsorshipOnboardingActivity.createIntent(thisFactory.get())
}
