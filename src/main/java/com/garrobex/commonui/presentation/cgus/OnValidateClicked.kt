/*
 * Action object with no payload, sent when validate is tapped.
 */
package com.garrobex.commonui.presentation.cgus

data object OnValidateClicked : PayvetCGUActions
