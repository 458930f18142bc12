/*
 * Route contract for the four-step refund request wizard, opened by Intent.
 */
package com.garrobex.commonui.routing

interface RequestRefundWizard4StepsScreen : IntentInterface
