/*
 * Marker route whose implementations supply the Intent that opens the authenticator screen.
 */
package com.garrobex.commonui.routing

interface AuthenticatorScreen : IntentInterface
