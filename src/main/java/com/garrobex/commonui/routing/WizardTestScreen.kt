/*
 * Route contract for the wizard test screen, launched through its Intent.
 */
package com.garrobex.commonui.routing

interface WizardTestScreen : IntentInterface
