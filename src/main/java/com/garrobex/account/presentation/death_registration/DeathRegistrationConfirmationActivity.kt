/*
 * Shows the confirmation screen for a death registration, whose one button simply closes the
 * activity.
 */
package com.garrobex.account.presentation.death_registration

import android.os.Bundle
import android.widget.Button
import com.garrobex.account.R
import com.garrobex.commonui.BaseConnectedActivity

class DeathRegistrationConfirmationActivity : BaseConnectedActivity(R.layout.activity_death_registration_comfirmation) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<Button>(R.id.death_registration_confirmation_button).setOnClickListener() {
            // Closes this screen without setting any result for the caller.
            finish()
        }
    }
}
