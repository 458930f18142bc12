/*
 * Hosts the onboarding screens and sets the toolbar as its action bar, replacing the up arrow with
 * a tinted close icon. Pressing that icon finishes the whole activity instead of navigating back
 * one screen. Callers start it through createIntent.
 */
package com.garrobex.sponsorship.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garrobex.commonui.BaseActivity
import com.garrobex.commonui.utils.getTintedCloseDrawable
import com.garrobex.sponsorship.R

/**
 * Sponsorship onboarding opened from the headband and the dashboard's help entry: the slides, whose
 * last card leads to the sponsorship form (graph nav_graph_sponsorship_onboarding).
 */
class SponsorshipOnboardingActivity : BaseActivity(R.layout.activity_sponsorship_onboarding) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Replaces the default up arrow that setDisplayHomeAsUpEnabled shows with the tinted close
        // drawable.
        supportActionBar?.setHomeAsUpIndicator(getTintedCloseDrawable())
    }

    // The close icon leaves the onboarding whichever screen shows.
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, SponsorshipOnboardingActivity::class.java)
    }
}
