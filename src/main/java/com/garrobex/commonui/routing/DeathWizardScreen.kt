/*
 * Route contract for the death wizard screen, launched by Intent.
 */
package com.garrobex.commonui.routing

interface DeathWizardScreen : IntentInterface
