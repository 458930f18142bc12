/*
 * Shows a Material 3 snackbar whose message text and optional action button both take the given
 * content color, so both stay readable on the given container color.
 */
package com.garrobex.design.system.core.components

import androidx.compose.material3.Snackbar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun SnackbarImpl(
    modifier: Modifier,
    message: String,
    actionLabel: String? = null,
    containerColor: Color,
    contentColor: Color,
    tagId: String,
    actionClick: (() -> Unit)? = null,
) {
    Snackbar(
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        action = {
            if (actionLabel != null && actionClick != null) {
                // This button is drawn only when both actionLabel and actionClick are non-null. If
                // either is missing, the action slot is still passed but draws nothing. tagId
                // reaches only this button.
                DsButton.TextButton(
                    text = actionLabel,
                    tagId = tagId,
                    textColor = contentColor,
                    onClick = actionClick,
                )
            }
        },
        content = {
            DsTexts.BodyLarge(text = message, color = contentColor)
        },
    )
}
