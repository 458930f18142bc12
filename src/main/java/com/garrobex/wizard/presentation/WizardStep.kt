/*
 * Contract for intermediate wizard steps, which receive Next, Back and cancel events.
 */
package com.garrobex.wizard.presentation

interface WizardStep {

    fun onNextPressed()

    fun onBackPressed()

    fun tagEventClientCanceled()
}
