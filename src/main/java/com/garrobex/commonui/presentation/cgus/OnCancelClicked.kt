/*
 * Action object with no payload, sent when cancel is tapped.
 */
package com.garrobex.commonui.presentation.cgus

data object OnCancelClicked : PayvetCGUActions
