/*
 * Route contract for the login screen, launched through its Intent.
 */
package com.garrobex.commonui.routing

interface LoginScreen : IntentInterface
