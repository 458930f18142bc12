/*
 * Contract for the final wizard step, which receives Send, Back and cancel events.
 */
package com.garrobex.wizard.presentation

interface WizardLastStep {

    fun onSendPressed()

    fun onBackPressed()

    fun tagEventClientCanceled()
}
