/*
 * Builds an error-styled snackbar by handing the theme's danger and onDanger colors, with the
 * caller's content, to the shared SnackbarImpl.
 */
package com.garrobex.design.system.core.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrobex.design.system.core.theme.danger
import com.garrobex.design.system.core.theme.onDanger

object DsSnackbars {
    @Composable
    fun SnackbarError(
        modifier: Modifier = Modifier,
        message: String,
        actionLabel: String? = null,
        tagId: String,
        actionClick: (() -> Unit)? = null
    ) {
        // actionLabel and actionClick both default to null, so a bare call passes no action; tagId
        // has no default and must always be supplied.
        SnackbarImpl(
            modifier = modifier,
            message = message,
            actionLabel = actionLabel,
            containerColor = MaterialTheme.colorScheme.danger,
            contentColor = MaterialTheme.colorScheme.onDanger,
            tagId = tagId,
            actionClick = actionClick
        )
    }
}
