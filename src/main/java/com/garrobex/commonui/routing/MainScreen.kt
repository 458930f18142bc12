/*
 * Route contract for the main screen, opened by its Intent.
 */
package com.garrobex.commonui.routing

interface MainScreen : IntentInterface
