package com.garrobex.account.presentation.send_document.form.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Preview content: the bottom sheet with a camera option and an upload option.
 */
internal val lambda_1: @Composable () -> Unit = {
    SelectPickerBottomSheet(
        onDismiss = {},
        title = com.garrobex.common.R.string.generic_camera,
        items = listOf(
            SelectPickerItem(com.garrobex.design.system.core.R.drawable.ic_camera, com.garrobex.common.R.string.generic_camera, {}),
            SelectPickerItem(com.garrobex.design.system.core.R.drawable.ic_galery, com.garrobex.common.R.string.generic_upload, {})
        )
    )
}

/**
 * Preview wrapper: full-width surface on the secondary color holding the bottom sheet.
 */
internal val lambda_2: @Composable () -> Unit = {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colorScheme.secondary),
        content = lambda_1
    )
}
