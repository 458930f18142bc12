/*
 * Route contract for the five-step refund request wizard, opened by Intent.
 */
package com.garrobex.commonui.routing

interface RequestRefundWizard5StepsScreen : IntentInterface
