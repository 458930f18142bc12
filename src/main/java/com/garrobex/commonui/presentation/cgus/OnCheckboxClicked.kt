/*
 * Action carrying the checked flag reported by a checkbox tap.
 */
package com.garrobex.commonui.presentation.cgus

data class OnCheckboxClicked(
    val isChecked: Boolean
) : PayvetCGUActions
