/*
 * Action object with no payload, sent when read CGU is tapped.
 */
package com.garrobex.commonui.presentation.cgus

data object OnReadCGUClicked : PayvetCGUActions
