/*
 * Holds one picker row's icon id, label id and tap action.
 */
package com.garrobex.account.presentation.send_document.form.components

data class SelectPickerItem(
    val icon: Int,
    val text: Int,
    val onClick: () -> Unit
)
