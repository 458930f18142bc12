/*
 * Route contract for the single-animal death wizard, opened through an Intent.
 */
package com.garrobex.commonui.routing

interface DeathWizardSingleAnimalScreen : IntentInterface
