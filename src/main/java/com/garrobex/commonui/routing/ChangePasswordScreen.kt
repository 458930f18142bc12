/*
 * Route contract for the change-password screen, launched through its Intent.
 */
package com.garrobex.commonui.routing

interface ChangePasswordScreen : IntentInterface
