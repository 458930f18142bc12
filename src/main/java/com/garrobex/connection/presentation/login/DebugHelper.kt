package com.garrobex.connection.presentation.login

import android.widget.EditText

object DebugHelper {
    val debugClients = listOf(
        "6666FF" to "PASSWORD_PLACEHOLDER",
    )

    /**
     * Index of the next client; it lives in the object, so it persists between calls.
     */
    private var debugCounter = 0

    // Fills the login fields with the next debug client, cycling through the list
    fun handleDebugClients(codeProp: EditText, password: EditText) {
        if ("production".contains("staging", true)) {
            debugClients.let {
                codeProp.setText(it[debugCounter].first)
                password.setText(it[debugCounter].second)
                // Wraps to 0 after the last entry, so a one-entry list reuses index 0.
                debugCounter = if (debugCounter == it.size - 1) 0 else debugCounter + 1
            }
        }
    }
}
