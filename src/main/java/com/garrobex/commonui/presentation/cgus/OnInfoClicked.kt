/*
 * Action object with no payload, sent when info is tapped.
 */
package com.garrobex.commonui.presentation.cgus

data object OnInfoClicked : PayvetCGUActions
