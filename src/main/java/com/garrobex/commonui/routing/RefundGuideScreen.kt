/*
 * Route contract for the refund guide screen, launched through its Intent.
 */
package com.garrobex.commonui.routing

interface RefundGuideScreen : IntentInterface
