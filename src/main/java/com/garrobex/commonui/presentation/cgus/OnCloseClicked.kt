/*
 * Action object with no payload, sent when close is tapped.
 */
package com.garrobex.commonui.presentation.cgus

data object OnCloseClicked : PayvetCGUActions
